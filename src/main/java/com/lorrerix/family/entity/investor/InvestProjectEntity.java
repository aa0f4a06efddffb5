/*
 * Describes one project an investor backs: name, brief, logo address, id, process id and
 * orientation, all strings. The process is kept here as an id, whereas ProjectEntity keeps it as
 * text, so the two types share no process value directly.
 */
package com.lorrerix.family.entity.investor;

import com.lorrerix.family.entity.FablabEntity;

import java.io.Serializable;

public class InvestProjectEntity implements FablabEntity, Serializable {

	/**
	 * Fixed so serialized lists inside InvestorBasicInfoEntity stay loadable.
	 */
	private static final long serialVersionUID = 1536575334521135670L;
	private String name;
	private String brief;
	private String logoUrl;
	private String id;
	private String processId;
	private String entreOrentation;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getEntreOrentation() {
		return entreOrentation;
	}

	public void setEntreOrentation(String entreOrentation) {
		this.entreOrentation = entreOrentation;
	}

}
