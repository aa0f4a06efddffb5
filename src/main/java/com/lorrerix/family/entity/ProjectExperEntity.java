/*
 * Holds one project experience as id, name and detail strings, each with a getter and a setter
 * that store the value unchanged.
 */
package com.lorrerix.family.entity;

public class ProjectExperEntity implements FablabEntity {

	private String id;
	private String name;
	private String detail;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
