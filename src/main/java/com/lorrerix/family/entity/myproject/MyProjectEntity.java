/*
 * Gathers the full detail of one owned project: identity and text fields, tags, a LocationEntity,
 * a prospect, the team, finance source and amount, process and open partner positions. Two fields
 * start non-null, team as an empty TeamDetailEntity and financeSourceId as an empty string, so
 * their getters return non-null until a setter stores null. Every other reference starts null.
 * Setters keep the given objects, so lists and the team stay shared with the caller.
 */
package com.lorrerix.family.entity.myproject;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProspectEntity;

import java.io.Serializable;
import java.util.List;

public class MyProjectEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = 3240434348226287749L;
	private String projectId;
	private String logoUrl;
	private String name;
	private List<String> tags;
	private LocationEntity location;
	private String entreOrentation;
	private String brief;
	private String introduce;
	private String advantage;
	private ProspectEntity prospect;
	/**
	 * Created eagerly so getTeam().setMembers(...) works on a fresh project; setTeam(null) removes
	 * that guarantee.
	 */
	private TeamDetailEntity team = new TeamDetailEntity();
	/**
	 * Empty rather than null, so string calls on the getter's result succeed until the value is
	 * replaced.
	 */
	private String financeSourceId = "";
	/**
	 * A double, so it reads 0.0 until set, and fractional amounts are subject to binary
	 * floating-point rounding.
	 */
	private double financeAmount;
	private String process;
	/**
	 * Null until set, unlike team.
	 */
	private List<NewpartnerEntity> newPartner;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public String getEntreOrentation() {
		return entreOrentation;
	}

	public void setEntreOrentation(String entreOrentation) {
		this.entreOrentation = entreOrentation;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public ProspectEntity getProspect() {
		return prospect;
	}

	public void setProspect(ProspectEntity prospect) {
		this.prospect = prospect;
	}

	public TeamDetailEntity getTeam() {
		return team;
	}

	public void setTeam(TeamDetailEntity team) {
		this.team = team;
	}

	public String getFinanceSourceId() {
		return financeSourceId;
	}

	public void setFinanceSourceId(String financeSourceId) {
		this.financeSourceId = financeSourceId;
	}

	public double getFinanceAmount() {
		return financeAmount;
	}

	public void setFinanceAmount(double financeAmount) {
		this.financeAmount = financeAmount;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public List<NewpartnerEntity> getNewPartner() {
		return newPartner;
	}

	public void setNewPartner(List<NewpartnerEntity> newPartner) {
		this.newPartner = newPartner;
	}

}
