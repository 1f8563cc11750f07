/*
 * Wraps a list of DefenseArea entries from the getway entity package; the setter keeps the given
 * reference and the getter returns it unchanged.
 */
package com.peldevo.arm.entity;

import com.peldevo.getway.entity.DefenseArea;

import java.util.List;

public class DefenseOnlyAreaBean{

	public List<com.peldevo.getway.entity.DefenseArea>	DefenseAreaList;

	public List<DefenseArea> getDefenseAreaList() {
		return this.DefenseAreaList;
	}

	public void setDefenseAreaList(List<DefenseArea> DefenseAreaList) {
		this.DefenseAreaList = DefenseAreaList;
	}

}
