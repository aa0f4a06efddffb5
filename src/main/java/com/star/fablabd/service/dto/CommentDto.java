/*
 * Carries two lists of role entities, one for concerns and one for praises, each replaced through
 * its own setter; both stay null until set.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.RoleEntity;

import java.util.List;

public class CommentDto {
	private List<RoleEntity> concerns;
	private List<RoleEntity> praises;

	public List<RoleEntity> getConcerns() {
		return concerns;
	}

	public void setConcerns(List<RoleEntity> concerns) {
		this.concerns = concerns;
	}

	public List<RoleEntity> getPraises() {
		return praises;
	}

	public void setPraises(List<RoleEntity> praises) {
		this.praises = praises;
	}

}
