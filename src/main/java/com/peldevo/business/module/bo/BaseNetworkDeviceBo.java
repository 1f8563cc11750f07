package com.peldevo.business.module.bo;

/**
 *
 * <网络设备基类>
 */
public abstract class BaseNetworkDeviceBo extends BaseDeviceBo{



}
