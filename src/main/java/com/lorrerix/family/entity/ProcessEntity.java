/*
 * Pairs a process id with its display name, both plain strings stored as given without checks.
 */
package com.lorrerix.family.entity;

public class ProcessEntity implements FablabEntity {

	private String processId;
	private String processName;

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

}
