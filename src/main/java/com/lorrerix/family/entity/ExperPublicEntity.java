/*
 * Holds an id, a name, a detail and a label as plain strings; setters store values as given, and
 * nothing validates or links them.
 */
package com.lorrerix.family.entity;

public class ExperPublicEntity implements FablabEntity {

	private String id;
	private String name;
	private String detail;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
