/*
 * Describes one open position on a project: recruit id, position, cooperation mode, salary and
 * stock share, all kept as text with no parsing.
 */
package com.lorrerix.family.entity.myproject;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class NewpartnerEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = -48855293934082752L;
	/**
	 * Starts empty rather than null, so getRecruitId returns a string even before an id is known;
	 * every other field starts null.
	 */
	private String recruitId = "";
	private String position;
	private String cooperation;
	private String salary;
	private String stock;

	public String getRecruitId() {
		return recruitId;
	}

	public void setRecruitId(String recruitId) {
		this.recruitId = recruitId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCooperation() {
		return cooperation;
	}

	public void setCooperation(String cooperation) {
		this.cooperation = cooperation;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

}
