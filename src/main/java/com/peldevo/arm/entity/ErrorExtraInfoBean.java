/*
 * Carries a single integer AreaId, defaulting to zero, with a getter and setter.
 */
package com.peldevo.arm.entity;

public class ErrorExtraInfoBean{
	public int AreaId;

	public int getAreaId() {
		return this.AreaId;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}
}
