/*
 * Describes one project for lists: id, logo address, brief, name, process, orientation and class
 * as strings, plus concern and praise counts as ints. Every setter stores its value exactly as
 * given.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class ProjectEntity implements FablabEntity, Serializable {

	/**
	 * A fixed value keeps serialized projects loadable after compatible class changes.
	 */
	private static final long serialVersionUID = 2907724786310075465L;
	private String id;
	private String logoUrl;
	private String brief;
	/**
	 * Both counts are primitive ints, so they read 0 when never set and can never be null.
	 */
	private int concern;
	private int praise;
	/**
	 * Kept as text here, whereas InvestProjectEntity keeps the process as an id.
	 */
	private String process;
	private String name;
	private String entreOrentation;
	private String itemClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getConcern() {
		return concern;
	}

	public void setConcern(int concern) {
		this.concern = concern;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEntreOrentation() {
		return entreOrentation;
	}

	public void setEntreOrentation(String entreOrentation) {
		this.entreOrentation = entreOrentation;
	}

	public void setItemClass(String itemClass) {
		this.itemClass = itemClass;
	}

}
