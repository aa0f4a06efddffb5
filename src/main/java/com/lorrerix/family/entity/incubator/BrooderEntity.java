/*
 * Describes one incubator in a list with id, logo address, brief and name strings plus concern and
 * praise counts; every setter stores its value as given.
 */
package com.lorrerix.family.entity.incubator;

import com.lorrerix.family.entity.FablabEntity;

public class BrooderEntity implements FablabEntity {

	private String id;
	private String logoUrl;
	private String brief;
	private String name;
	/**
	 * Both counts are primitive ints, so they read 0 when never set and cannot be null.
	 */
	private int concern;
	private int praise;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

}
