/* Stand-in for Huawei HMS network GRS (not served): the request info a route look-up is made with; the app only passes it on. */
package com.huawei.hms.framework.network.grs;

/**
 * This class has no fields or setters, unlike the HMS GrsBaseInfo, which carries details such as
 * the service country and app name.
 */
public class GrsBaseInfo {
}
