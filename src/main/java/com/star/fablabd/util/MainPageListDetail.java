/*
 * Serializable model for one main page list row: an id, a name and detail text, an optional stage,
 * three int values and a logo URL. The two constructors differ only in stage, and the accessors
 * are plain getters and setters.
 */
package com.star.fablabd.util;

import java.io.Serializable;

public class MainPageListDetail implements Serializable {

	/**
	 * 主页面需要显示的信息的数据格式
	 */
	private static final long serialVersionUID = 1L;

	private String _id; // 项目id
	private String item; // 项目所属孵化园
	private String name; // 项目名称
	private String detail; // 项目简介
	private String stage; // 项目所处的阶段（融资阶段）
	private int lable; // 看到label资源

	private int hand; // 看到手资源
	private int star; // 看到星资源
	private String logoUrl;

	/**
	 * Leaves stage null, so getStage returns null and toString prints stage=null for rows built
	 * this way.
	 */
	public MainPageListDetail(String _id, String item, String name,
							  String detail, int lable, int hand, int star, String logoUrl) {
		super();
		this._id = _id;
		this.item = item;
		this.name = name;
		this.detail = detail;
		this.lable = lable;
		this.hand = hand;
		this.star = star;
		this.logoUrl = logoUrl;
	}

	/**
	 * Sets every field, stage included.
	 */
	public MainPageListDetail(String _id, String item, String name,
			String detail, String stage, int lable, int hand, int star, String logoUrl) {
		super();
		this._id = _id;
		this.item = item;
		this.name = name;
		this.detail = detail;
		this.stage = stage;
		this.lable =lable;
		this.hand = hand;
		this.star = star;
		this.logoUrl = logoUrl;
	}

	@Override
	public String toString() {
		// Prints every field except logoUrl.
		return "MainPageListDetail [_id=" + _id + ", item=" + item + ", name="
				+ name + ", detail=" + detail + ", stage=" + stage + ", lable="
				+ lable + ", hand=" + hand + ", star=" + star + "]";
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public int getLable() {
		return lable;
	}

	public void setLable(int lable) {
		this.lable = lable;
	}

	public int getHand() {
		return hand;
	}

	public void setHand(int hand) {
		this.hand = hand;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	/**
	 * A static accessor that returns the constant 1L, so it does not describe any single instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

}
