/*
 * Bundles five lists of lookup entities (ranks, locations, orientations, process phases and
 * finance phases) into one mutable carrier with a getter and setter for each list and a toString
 * that prints them all. No list is initialised, so each getter returns null until its setter runs.
 * Each setter stores the caller's list reference itself, so later changes to that list show
 * through the getter.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.EntreOrientationEntity;
import com.lorrerix.family.entity.FinanceEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProcessEntity;
import com.lorrerix.family.entity.RankEntity;

import java.util.List;

public class BasicDataDto {
	/**
	 * These fields have no access modifier, so other classes in com.star.fablabd.service.dto can
	 * read and write them directly and bypass the setters.
	 */
	List<RankEntity> rankList;
	List<LocationEntity> locationList;
	List<EntreOrientationEntity> entreList;
	List<ProcessEntity> proPharseList;
	List<FinanceEntity> finPharseList;

	public List<RankEntity> getRankList() {
		return rankList;
	}

	public void setRankList(List<RankEntity> rankList) {
		this.rankList = rankList;
	}

	public List<LocationEntity> getLocationList() {
		return locationList;
	}

	public void setLocationList(List<LocationEntity> locationList) {
		this.locationList = locationList;
	}

	public List<EntreOrientationEntity> getEntreList() {
		return entreList;
	}

	public void setEntreList(List<EntreOrientationEntity> entreList) {
		this.entreList = entreList;
	}

	public List<ProcessEntity> getProPharseList() {
		return proPharseList;
	}

	public void setProPharseList(List<ProcessEntity> proPharseList) {
		this.proPharseList = proPharseList;
	}

	public List<FinanceEntity> getFinPharseList() {
		return finPharseList;
	}

	public void setFinPharseList(List<FinanceEntity> finPharseList) {
		this.finPharseList = finPharseList;
	}

	@Override
	public String toString() {
		// String concatenation calls each list's toString, so a list that was never set prints as
		// "null" instead of throwing.
		return "BasicDataDto [rankList=" + rankList + ", locationList="
				+ locationList + ", entreList=" + entreList
				+ ", proPharseList=" + proPharseList + ", finPharseList="
				+ finPharseList + "]";
	}

}
