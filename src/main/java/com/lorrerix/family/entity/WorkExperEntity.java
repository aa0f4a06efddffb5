/*
 * Holds one work experience as id, name and duration strings; duration is free text with no range
 * or format check here.
 */
package com.lorrerix.family.entity;

public class WorkExperEntity implements FablabEntity {

	private String id;
	private String name;
	private String duration;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

}
