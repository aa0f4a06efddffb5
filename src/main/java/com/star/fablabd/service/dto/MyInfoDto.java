/*
 * Holds the user's profile for display and editing: six text fields, a location entity, and four
 * lists of project experience, work experience, schools and roles. Every member is a plain getter
 * and setter pair that stores or returns the given reference with no checks or copying. A list
 * handed out by a getter is therefore the same object held here, and changing it in place changes
 * this profile.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectExperEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.SchoolEntity;
import com.lorrerix.family.entity.WorkExperEntity;

import java.util.List;

/**
 * The user's profile with experiences and roles. Lists are null until filled.
 */
public class MyInfoDto {
	private String avatarUrl;
	private String nick;
	private String gender;
	/**
	 * Kept as text, so no date format is checked or enforced here.
	 */
	private String birth;
	/**
	 * Text rather than a number, so leading zeros and a plus sign survive.
	 */
	private String phoneNum;
	private String email;
	/**
	 * An entity rather than text; null until setLocation runs.
	 */
	private LocationEntity location;
	private List<ProjectExperEntity> projects;
	private List<WorkExperEntity> works;
	private List<SchoolEntity> schools;
	private List<RoleEntity> role;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public List<ProjectExperEntity> getProjects() {
		return projects;
	}

	public void setProjects(List<ProjectExperEntity> projects) {
		this.projects = projects;
	}

	public List<WorkExperEntity> getWorks() {
		return works;
	}

	public void setWorks(List<WorkExperEntity> works) {
		this.works = works;
	}

	public List<SchoolEntity> getSchools() {
		return schools;
	}

	public void setSchools(List<SchoolEntity> schools) {
		this.schools = schools;
	}

	public List<RoleEntity> getRole() {
		return role;
	}

	public void setRole(List<RoleEntity> role) {
		this.role = role;
	}

}
