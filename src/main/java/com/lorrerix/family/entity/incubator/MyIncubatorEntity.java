/*
 * Aggregates the full detail of one incubator: text for name, logo, address, area, introduction,
 * price, requirements and services, plus a LocationEntity and lists of files, star projects and
 * comments. Each nested element type it holds is itself Serializable, so the whole object graph
 * can be serialized together. Setters keep the passed references, so a list given to setFile,
 * setStarProjects or setComments stays shared with the caller.
 */
package com.lorrerix.family.entity.incubator;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;

import java.io.Serializable;
import java.util.List;

public class MyIncubatorEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = -169622992709605316L;
	private String id;
	private String name;
	private String logoUrl;
	private String address;
	/**
	 * Area, like price, is kept as text, so any units or formatting come from whatever was set.
	 */
	private String acreage;
	private String introduce;
	private String price;
	private String requirement;
	private String propertyService;
	private String specialService;
	/**
	 * Null until set; nothing here builds a default location.
	 */
	private LocationEntity location;
	/**
	 * All three lists start null, not empty, so readers must check before iterating.
	 */
	private List<FileEntity> file;
	private List<ProjectEntity> starProjects;
	private List<CommentEntity> comments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getPropertyService() {
		return propertyService;
	}

	public void setPropertyService(String propertyService) {
		this.propertyService = propertyService;
	}

	public String getSpecialService() {
		return specialService;
	}

	public void setSpecialService(String specialService) {
		this.specialService = specialService;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public List<FileEntity> getFile() {
		return file;
	}

	public void setFile(List<FileEntity> file) {
		this.file = file;
	}

	public List<ProjectEntity> getStarProjects() {
		return starProjects;
	}

	public void setStarProjects(List<ProjectEntity> starProjects) {
		this.starProjects = starProjects;
	}

	public List<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}

}
