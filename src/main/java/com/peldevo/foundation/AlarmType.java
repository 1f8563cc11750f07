/*
 * Lists three alarm kinds, each holding a lower-case label that toString returns in place of the
 * constant name.
 */
package com.peldevo.foundation;

public enum  AlarmType {
	Fire("fire"),Police("police"),Ambulance("ambulance");
	public String alarmType;
	
	AlarmType(String alarmType){
		this.alarmType=alarmType;
	}
	
	@Override
	public String toString() {
		return alarmType;
	}
}
