package com.lorrerix.family.util;

/**
 * Salary of a recruit compared with the market. The description is the text sent to and read back
 * from the server.
 */
public enum SailStageEnum {
	UP("高于市场"), EQUAL("持平市场"), LAW("低于市场"), NO("无薪资");

	private String description;

	private SailStageEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * An unknown description gives NO, never null.
	 */
	public static SailStageEnum getEnumByValue(String description) {
		for (SailStageEnum e : values()) {
			if (e.description.equals(description)) {
				return e;
			}
		}
		return NO;
	}
}
