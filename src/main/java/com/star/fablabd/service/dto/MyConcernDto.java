/*
 * Groups followed projects, incubators and investors into three lists, each behind a getter and
 * setter that store or return the reference unchanged.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;

import java.util.List;

/**
 * What the user follows, by kind.
 */
public class MyConcernDto {
	/**
	 * Starts null, as do the other two lists, until its setter runs.
	 */
	private List<ProjectEntity> projects;
	private List<BrooderEntity> incubators;
	private List<InvestEntity> investors;

	public List<ProjectEntity> getProjects() {
		return projects;
	}

	public void setProjects(List<ProjectEntity> projects) {
		this.projects = projects;
	}

	public List<BrooderEntity> getIncubators() {
		return incubators;
	}

	public void setIncubators(List<BrooderEntity> incubators) {
		this.incubators = incubators;
	}

	public List<InvestEntity> getInvestors() {
		return investors;
	}

	public void setInvestors(List<InvestEntity> investors) {
		this.investors = investors;
	}

}
