/*
 * Holds one team member inside TeamDetailEntity: member id, avatar address, name, position and
 * school, all strings stored as given.
 */
package com.lorrerix.family.entity.myproject;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class TeamMemberEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized teams stay loadable.
	 */
	private static final long serialVersionUID = -3937258550087994115L;
	private String teamerId;
	private String avatarUrl;
	private String name;
	private String position;
	private String school;

	public void setTeamerId(String teamerId) {
		this.teamerId = teamerId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setSchool(String school) {
		this.school = school;
	}

}
