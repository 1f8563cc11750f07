/*
 * On/off switch pair that TrackingException and TrackingManager implement.
 */
package com.galrivio.fireman.tracking;

/**
 * 启动和关闭open接口封装类
 */
public interface TrackingSwitch {

    void start();

    void stop();
}
