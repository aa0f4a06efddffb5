/*
 * Holds what is needed to share an item: a name, a logo address and the address to share, each a
 * string stored as given.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class ShareEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized copies stay compatible.
	 */
	private static final long serialVersionUID = -1091041678313176337L;
	private String name;
	private String logoUrl;
	private String shareUrl;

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

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
