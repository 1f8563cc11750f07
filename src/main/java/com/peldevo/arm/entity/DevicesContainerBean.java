/*
 * Bundles a list of Device objects with a list of DeviceConfiguration objects and is Serializable.
 * Both lists are stored and returned by reference. Nothing here pairs a device with a
 * configuration by index or checks that the two lists match in length.
 */
package com.peldevo.arm.entity;

import com.peldevo.getway.entity.Device;
import com.peldevo.getway.entity.DeviceConfiguration;

import java.io.Serializable;
import java.util.List;

public class DevicesContainerBean implements Serializable {
	public List<Device>	Devices;
	public List<com.peldevo.getway.entity.DeviceConfiguration>	DeviceConfigrations;

	public List<Device> getDevices() {
		return this.Devices;
	}

	public List<DeviceConfiguration> getDeviceConfigrations() {
		return this.DeviceConfigrations;
	}

	public void setDevices(List<Device> Devices) {
		this.Devices = Devices;
	}

	public void setDeviceConfigrations(List<DeviceConfiguration> DeviceConfigrations) {
		this.DeviceConfigrations = DeviceConfigrations;
	}

}
