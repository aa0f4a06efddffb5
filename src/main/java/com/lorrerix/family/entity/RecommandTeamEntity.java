/*
 * Holds a recommended team's id, logo address, name and brief as strings; every setter stores its
 * argument as given, and every field is null until set.
 */
package com.lorrerix.family.entity;

public class RecommandTeamEntity implements FablabEntity {

	private String teamId;
	private String logoUrl;
	private String name;
	private String brief;

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getBrief() {
		return brief;
	}

}
