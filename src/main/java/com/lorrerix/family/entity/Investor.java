package com.lorrerix.family.entity;

public class Investor implements FablabEntity {

	private String name;

	public Investor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
