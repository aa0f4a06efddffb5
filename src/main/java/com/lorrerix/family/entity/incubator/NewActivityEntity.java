/*
 * Describes one incubator activity by id, name, time and detail, all strings; the time is not
 * parsed, so any format the caller sets is kept.
 */
package com.lorrerix.family.entity.incubator;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class NewActivityEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized activities stay loadable.
	 */
	private static final long serialVersionUID = 2784981353177081175L;
	private String activityId;
	private String name;
	private String time;
	private String detail;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
