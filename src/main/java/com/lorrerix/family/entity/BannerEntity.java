/*
 * Holds one banner as an image address, the address it leads to and a title, each a plain string
 * stored exactly as given, with no checks.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class BannerEntity implements FablabEntity, Serializable {

	/**
	 * A fixed value keeps already serialized banners loadable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3058206023331243226L;
	private String bannerId;
	private String imageUrl;
	private String targetUrl;
	private String title;

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
