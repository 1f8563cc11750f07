package com.oblatix.sdk.videotalk.bean;

/**
 * A camera's stream server configuration for video talk, filled by field name from the route answer's
 * "streamServerConfig" object.
 */
public class ServerInfo {
}
