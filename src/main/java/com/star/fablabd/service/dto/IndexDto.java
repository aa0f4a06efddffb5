/*
 * Carries the four lists the home page shows, each reached through a plain setter and getter pair.
 * No method checks or copies its argument, so every field stays null until its setter runs. A
 * getter hands back the very list object that was passed in, so changes a caller makes to it show
 * through this object.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.BannerEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;

import java.util.List;

/**
 * Home page data: recommended projects, incubators and investors, and the banners.
 */
public class IndexDto {
	private List<ProjectEntity> projects;
	private List<BrooderEntity> incubators;
	private List<InvestEntity> investors;
	private List<BannerEntity> banners;

	/**
	 * Stores the reference exactly as given, including null or an empty list.
	 */
	public void setProjects(List<ProjectEntity> projects) {
		this.projects = projects;
	}

	public void setIncubators(List<BrooderEntity> incubators) {
		this.incubators = incubators;
	}

	public void setInvestors(List<InvestEntity> investors) {
		this.investors = investors;
	}

	public void setBanners(List<BannerEntity> banners) {
		this.banners = banners;
	}

	public List<ProjectEntity> getProjects() {
		return projects;
	}

	public List<BrooderEntity> getIncubators() {
		return incubators;
	}

	public List<InvestEntity> getInvestors() {
		return investors;
	}

	public List<BannerEntity> getBanners() {
		return banners;
	}

}
