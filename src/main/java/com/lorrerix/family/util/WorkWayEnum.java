package com.lorrerix.family.util;

/**
 * Way of cooperation of a recruit. The description is the text sent to and read back from the
 * server.
 */
public enum WorkWayEnum {
	FULLTIME("全职"), PARTTIME("兼职"), FACEDISCUSS("面议");

	private String description;

	private WorkWayEnum(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * An unknown description gives FACEDISCUSS, never null.
	 */
	public static WorkWayEnum getEnumByValue(String description) {
		for (WorkWayEnum e : values()) {
			if (e.description.equals(description)) {
				return e;
			}
		}
		return FACEDISCUSS;
	}
}
