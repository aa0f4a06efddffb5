/*
 * Holds province, county and city names, and can be built from a LocationEntity by copying its
 * province name, county and city name.
 */
package com.lorrerix.family.entity;

public class Location implements FablabEntity {

	private String province;
	private String county;
	private String city;

	/**
	 * Leaves all three names null until their setters are called.
	 */
	public Location() {
	}

	/** Copies the names of the given entity; null leaves every field null. */
	public Location(LocationEntity entity) {
		if (entity != null) {
			province = entity.getProvinceName();
			county = entity.getCounty();
			city = entity.getCityName();
		}
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
