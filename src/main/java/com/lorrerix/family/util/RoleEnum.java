package com.lorrerix.family.util;

/**
 * Position of a recruit. The description is the text sent to and read back from the server.
 */
public enum RoleEnum {
	TECH("技术"), SALE("销售"), RUN("运营"), DESIGH("设计"), PRODUCE("产品"), OTHER("其他");

	private String description;

	private RoleEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * An unknown description gives OTHER, never null.
	 */
	public static RoleEnum getEnumByValue(String description) {
		for (RoleEnum e : values()) {
			if (e.description.equals(description)) {
				return e;
			}
		}
		return OTHER;
	}
}
