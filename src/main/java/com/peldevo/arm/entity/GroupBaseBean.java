/*
 * Serializable wrapper around a list of GroupFamilyBean; the list starts null and is stored and
 * returned by reference.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;
import java.util.List;

public class GroupBaseBean implements Serializable {
	public List<GroupFamilyBean>	GroupList;

	public List<GroupFamilyBean> getGroupList() {
		return this.GroupList;
	}

	public void setGroupList(List<GroupFamilyBean> GroupList) {
		this.GroupList = GroupList;
	}
}
