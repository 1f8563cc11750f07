/*
 * Holds wind chill, direction and speed, all as unparsed strings, so callers must do any numeric
 * conversion themselves.
 */
package com.peldevo.getway.weather;

public class Winds {
	public String Chill; //风寒指数
	public String Direction; //目前的风向
	public String Speed;//目前的风速
	
	public String getChill() {
		return Chill;
	}
	public String getDirection() {
		return Direction;
	}
	public String getSpeed() {
		return Speed;
	}
	public void setChill(String chill) {
		Chill = chill;
	}
	public void setDirection(String direction) {
		Direction = direction;
	}
	public void setSpeed(String speed) {
		Speed = speed;
	}
}
