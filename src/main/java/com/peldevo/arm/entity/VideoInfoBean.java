/*
 * Plain holder of video properties: public fields, no methods, no checks.
 */
package com.peldevo.arm.entity;

/**
 * 视频信息
 */
public class VideoInfoBean {
    public long duration;
    public int bitrate;
    public int fps;
    public int width;
    public int height;
    public int rotation;
    public String videoCodec;
}
