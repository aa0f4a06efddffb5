/*
 * Holds a project's team as a member count, a team id and a member list; the count is set
 * separately, and nothing keeps it equal to the list size.
 */
package com.lorrerix.family.entity.myproject;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;
import java.util.List;

public class TeamDetailEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = 666312624551525887L;
	private int num;
	private String teamId;
	private List<TeamMemberEntity> members;

	public void setNum(int num) {
		this.num = num;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setMembers(List<TeamMemberEntity> members) {
		this.members = members;
	}

}
