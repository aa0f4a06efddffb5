/*
 * Aggregates an investor's profile: id, name, logo, introduction and brief as strings, a
 * LocationEntity, and lists of backed projects, partners and concerned industries. Each nested
 * element type shown is Serializable, so the profile serializes as one graph. Setters keep the
 * given references, so lists passed in stay shared with the caller.
 */
package com.lorrerix.family.entity.investor;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.LocationEntity;

import java.io.Serializable;
import java.util.List;

public class InvestorBasicInfoEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = 3280805211502982369L;
	private String investorId;
	private String name;
	private String logoUrl;
	private String introduce;
	private String brief;
	/**
	 * Null until set; Location can wrap it for display, and Location copes with null by leaving
	 * its own fields null.
	 */
	private LocationEntity location;
	private List<InvestProjectEntity> investProjects;
	private List<InvestPeopleBriefInfoEntity> investPartners;
	/**
	 * Plain industry names; every list here starts null rather than empty, so callers must check
	 * for null before iterating.
	 */
	private List<String> concernedIndustries;

	public String getInvestorId() {
		return investorId;
	}

	public void setInvestorId(String investorId) {
		this.investorId = investorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public List<InvestProjectEntity> getInvestProjects() {
		return investProjects;
	}

	public void setInvestProjects(List<InvestProjectEntity> investProjects) {
		this.investProjects = investProjects;
	}

	public List<InvestPeopleBriefInfoEntity> getInvestPartners() {
		return investPartners;
	}

	public void setInvestPartners(List<InvestPeopleBriefInfoEntity> investPartners) {
		this.investPartners = investPartners;
	}

	public List<String> getConcernedIndustries() {
		return concernedIndustries;
	}

	public void setConcernedIndustries(List<String> concernedIndustries) {
		this.concernedIndustries = concernedIndustries;
	}

}
