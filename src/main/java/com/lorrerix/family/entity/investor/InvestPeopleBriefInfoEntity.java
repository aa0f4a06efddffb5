/*
 * Holds a short profile of an investing partner: an avatar address, a name and a partner id.
 * Investor extends it and fills only the name.
 */
package com.lorrerix.family.entity.investor;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class InvestPeopleBriefInfoEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = -3020732526526674372L;
	private String avatarUrl;
	private String name;
	private String investPartId;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvestPartId() {
		return investPartId;
	}

	public void setInvestPartId(String investPartId) {
		this.investPartId = investPartId;
	}

}
