/*
 * Holds one team member as id, avatar address, name, position id, position name and phone number,
 * all strings. The position is kept twice, as an id and as a name, and neither is ever derived
 * from the other.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class TeamEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized members stay loadable after compatible changes.
	 */
	private static final long serialVersionUID = 676896183560867500L;
	private String id;
	private String avatarUrl;
	private String name;
	private String positionId;
	private String positionName;
	private String phoneNumber;

	public void setId(String id) {
		this.id = id;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
