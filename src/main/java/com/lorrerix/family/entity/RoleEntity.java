/*
 * Describes a role by kind, id and name, all plain strings that start null and are stored
 * unchanged.
 */
package com.lorrerix.family.entity;

public class RoleEntity implements FablabEntity {

	private String kind;
	private String id;
	private String name;

	public void setKind(String kind) {
		this.kind = kind;
	}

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

}
