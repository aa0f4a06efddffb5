/*
 * Wraps a list of roles, stored by reference through setRoles.
 */
package com.star.fablabd.service.dto;

import com.lorrerix.family.entity.RoleEntity;

import java.util.List;

public class MyRoleDto {
	private List<RoleEntity> roles;

	public void setRoles(List<RoleEntity> roles) {
		this.roles = roles;
	}

}
