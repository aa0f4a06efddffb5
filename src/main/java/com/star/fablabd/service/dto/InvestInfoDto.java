/*
 * Groups an investor's basic info with three lists: brief entries for investor people, invested
 * projects and the names of concerned industries. Nothing has a default, so each getter returns
 * null until its setter runs. Setters keep the caller's reference rather than a copy.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.lorrerix.family.entity.investor.InvestProjectEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;

import java.util.List;

public class InvestInfoDto {
	private InvestorBasicInfoEntity basicInfo;
	private List<InvestPeopleBriefInfoEntity> investors;
	private List<InvestProjectEntity> investProjects;
	/**
	 * Industries are plain strings, not entities, so no lookup data travels with them.
	 */
	private List<String> concernedIndustries;

	public InvestorBasicInfoEntity getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(InvestorBasicInfoEntity basicInfo) {
		this.basicInfo = basicInfo;
	}

	public List<InvestPeopleBriefInfoEntity> getInvestors() {
		return investors;
	}

	public void setInvestors(List<InvestPeopleBriefInfoEntity> investors) {
		this.investors = investors;
	}

	public List<InvestProjectEntity> getInvestProjects() {
		return investProjects;
	}

	public void setInvestProjects(List<InvestProjectEntity> investProjects) {
		this.investProjects = investProjects;
	}

	public List<String> getConcernedIndustries() {
		return concernedIndustries;
	}

	public void setConcernedIndustries(List<String> concernedIndustries) {
		this.concernedIndustries = concernedIndustries;
	}

}
