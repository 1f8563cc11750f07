/*
 * Converts longitude/latitude pairs among the three systems named in the class doc. WGS84 to
 * GCJ-02 adds offsets computed by transformlat and transformlng, while GCJ-02 to BD-09 shifts and
 * slightly rotates the point's polar form. The combined conversions chain these two steps. Every
 * method takes and returns longitude first, except isInArea. The constants are public non-final
 * statics that every formula reads, so assigning one changes all conversions.
 */
package com.peldevo.foundation;

/**
 * gps：gps坐标系
 * gcj：国测局坐标系
 * bd 百度坐标系
 * <p>
 * 百度地图使用百度坐标系
 * 高德地图和腾讯地图使用国测局坐标系
 * 标准GPS坐标系（WGS84）
 */

public class CoordinateTransformUtil {
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    public static double pi = 3.1415926535897932384626;
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * A rectangle test with strict bounds; e.g. (116.4, 39.9) returns false, and any lng above
     * 137.8347 returns true. Points outside it are returned unchanged by the WGS/GCJ methods.
     */
    public static boolean out_of_china(double lng, double lat) {
        if (lng < 72.004 || lng > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    /**
     * Expects coordinates already shifted by (-105, -35) and returns a raw latitude offset, which
     * the callers divide down into degrees.
     */
    public static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2
                * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Shares the first sine line with transformlat but uses its own base polynomial, and only lng
     * in the later sine terms.
     */
    public static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1
                * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * pi) + 20.0 * Math.sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * pi) + 40.0 * Math.sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * pi) + 300.0 * Math.sin(lng / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 百度 转 国测局
     *
     * @param bd_lon
     * @param bd_lat
     * @return
     */
    public static double[] bd09togcj02(double bd_lon, double bd_lat) {
        // Removes the fixed 0.0065/0.006 shift, then corrects the radius and angle of the point as
        // a polar vector, reversing gcj02tobd09's signs.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lng, gg_lat};
    }

    /**
     * 国测局 转 百度
     *
     * @param lng
     * @param lat
     * @return
     */
    public static double[] gcj02tobd09(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    /**
     * GPS 转 国测局
     *
     * @param lng
     * @param lat
     * @return
     */
    public static double[] wgs84togcj02(double lng, double lat) {
        if (out_of_china(lng, lat))
            return new double[]{lng, lat};
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Raw offsets are divided by latitude-dependent factors built from a, ee and cos(radlat),
        // turning them into degree deltas.
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
        double wglng = lng + dlng;
        double wglat = lat + dlat;
        return new double[]{wglng, wglat};
    }

    /**
     * 国测局 转 GPS
     *
     * @param lng
     * @param lat
     * @return
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        double[] wgs84 = new double[2];
        if (out_of_china(lng, lat))
            return new double[]{lng, lat};
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
        double mglng = lng + dlng;
        double mglat = lat + dlat;
        // A one-step inverse: the forward offset is evaluated at the given point, not at the
        // unknown WGS point, giving 2p - forward(p).
        wgs84 = new double[]{lng * 2 - mglng, lat * 2 - mglat};
        return wgs84;
    }

    /**
     * GPS 转 百度
     *
     * @param gps_lon
     * @param gps_lat
     * @return
     */
    public static double[] wgs84tobd09(double gps_lon, double gps_lat) {
        // Outside the out_of_china box only the BD shift applies, because the first step returns
        // such points unchanged.
        double[] lng = wgs84togcj02(gps_lon, gps_lat);
        double[] tmp = gcj02tobd09(lng[0], lng[1]);
        return tmp;
    }

    /**
     * 百度 转 GPS
     *
     * @param bd_lon
     * @param bd_lat
     * @return
     */
    public static double[] bd09towgs84(double bd_lon, double bd_lat) {
        double[] lng = bd09togcj02(bd_lon, bd_lat);
        double[] gps = gcj02towgs84(lng[0], lng[1]);
        return gps;
    }

    /**
     * Takes latitude first and uses a narrower box than out_of_china, so it is not that method's
     * negation; e.g. isInArea(39.9, 116.4) is true.
     */
    public static boolean isInArea(double lat, double lng) {
        if (lat < 53.563624 && lat > 3.837031 && lng < 135.09567 && lng > 73.502355) {
            return true;
        } else {
            return false;
        }
    }
}
