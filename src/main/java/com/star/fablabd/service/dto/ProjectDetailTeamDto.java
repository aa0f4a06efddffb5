/*
 * Wraps just a project's team member list in a FablabEntity that is also Serializable; the list is
 * null until setTeamMembers is called.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.TeamEntity;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailTeamDto implements FablabEntity, Serializable {

	private static final long serialVersionUID = -4053868553025163798L;

	private List<TeamEntity> teamMembers;

	public List<TeamEntity> getTeamMembers() {
		return teamMembers;
	}

	public void setTeamMembers(List<TeamEntity> teamMembers) {
		this.teamMembers = teamMembers;
	}

}
