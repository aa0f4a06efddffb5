/*
 * Holds a place as province and city ids and names plus county and address, and can be built from
 * the lighter Location by copying only the three names.
 */
package com.lorrerix.family.entity;

import java.io.Serializable;

public class LocationEntity implements FablabEntity, Serializable {

	private static final long serialVersionUID = 1035130553779333470L;
	private String provinceId;
	private String cityId;
	private String provinceName;
	private String cityName;
	private String county;
	private String address;

	public LocationEntity() {
	}

	/**
	 * The location must not be null, since its getters are called directly; ids and address stay
	 * null, so a Location with province "P" and city "C" gives provinceName "P", cityName "C" and
	 * provinceId null.
	 */
	public LocationEntity(Location location) {
		provinceName = location.getProvince();
		county = location.getCounty();
		cityName = location.getCity();
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
