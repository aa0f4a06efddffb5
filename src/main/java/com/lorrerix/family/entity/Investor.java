package com.lorrerix.family.entity;

import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;

/** An investor shown by name only, in the grids of an incubator's activity. */
public class Investor extends InvestPeopleBriefInfoEntity {

	private static final long serialVersionUID = 1L;

	public Investor(String name) {
		setName(name);
	}

}
