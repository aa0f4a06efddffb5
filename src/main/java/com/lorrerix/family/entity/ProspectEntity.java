/*
 * Serializable data holder for an estimated time, an estimated price and a detail text, all kept
 * as strings.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

/**
 * 前景
 */
public class ProspectEntity implements FablabEntity,Serializable  {
	
	private static final long serialVersionUID = -3170007053436676451L;
	private String estimateTime;// 预计完成时间
	private String estimatePrice;// 产品预计价格
	private String prospectDetail;// 前景描述

	public String getEstimateTime() {
		return estimateTime;
	}

	public void setEstimateTime(String estimateTime) {
		this.estimateTime = estimateTime;
	}

	public String getEstimatePrice() {
		return estimatePrice;
	}

	public void setEstimatePrice(String estimatePrice) {
		this.estimatePrice = estimatePrice;
	}

	public String getProspectDetail() {
		return prospectDetail;
	}

	public void setProspectDetail(String prospectDetail) {
		this.prospectDetail = prospectDetail;
	}
	
	/**
	 * True when any one of the three strings is empty, so a single blank field makes the whole
	 * prospect count as empty; each field is dereferenced, so all three must be set first.
	 */
	public boolean isEmpty() {
		return estimateTime.isEmpty() || estimatePrice.isEmpty()
				|| prospectDetail.isEmpty();
	}

}
