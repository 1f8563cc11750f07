/*
 * Reports status for a device and channel: device id and channel number as strings, an integer
 * video level and a connection state string. All fields are public with matching accessors.
 * VideoLevel defaults to zero and the strings to null, and no value is range-checked.
 */
package com.peldevo.arm.entity;

public class DeviceStatusInfoEntity {
	public String	OemDeviceId;
	public String	ChannelNo;
	public int	VideoLevel;
	public String	ConnectionState;

	public String getOemDeviceId() {
		return this.OemDeviceId;
	}

	public String getChannelNo() {
		return this.ChannelNo;
	}

	public int getVideoLevel() {
		return this.VideoLevel;
	}

	public String getConnectionState() {
		return this.ConnectionState;
	}

	public void setOemDeviceId(String OemDeviceId) {
		this.OemDeviceId = OemDeviceId;
	}

	public void setChannelNo(String ChannelNo) {
		this.ChannelNo = ChannelNo;
	}

	public void setVideoLevel(int VideoLevel) {
		this.VideoLevel = VideoLevel;
	}

	public void setConnectionState(String ConnectionState) {
		this.ConnectionState = ConnectionState;
	}

}
