/*
 * Shared static helpers for an Android app, grouped around time handling, locale choice, device
 * time zones and thin wrappers over system services and intents. Server time strings enter through
 * getStartTimeFromData, which yields epoch milliseconds; most display helpers then format those
 * milliseconds with getDate2String or a device-zone formatter. The device zone comes from the
 * defense-area data held by SessionManager: a zone ID is used directly, and a bare hour offset is
 * looked up in getInitTimezoneHash. Every formatter is created per call. The only mutable state is
 * lastClickTime, which isFastClick reads and rewrites.
 */
package com.peldevo.foundation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.core.os.ConfigurationCompat;

import com.peldevo.arm.entity.ZoneEntity;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.getway.entity.TimeZoneInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import unnamed.TextValidator;
import unnamed.AppConfigHelper;
import unnamed.ToastUtils;
import unnamed.SessionManager;

public class CommonUtils {
    public static final  String  TAG                   = "CommonUtils";
    /**
     * Timestamp of the previous isFastClick call, shared by every caller in the process; it starts
     * at 0, so the first call always reports a slow click.
     */
    public static        long    lastClickTime         = 0L;
    /**
     * Window in milliseconds used by isFastClick: a call this close to the previous one, or
     * closer, counts as a fast click.
     */
    public static final  int     MIN_DELAY_TIME        = 1000;
    /**
     * Rough durations used by getCompareTimeFormatText. Each expression casts to long before
     * multiplying, so the products never pass through int. A day is 86,400,000 ms, a month is
     * fixed at 31 days (2,678,400,000 ms) and a year at 12 such months (32,140,800,000 ms).
     */
    public static final  long    year                  = (long) 24 * 60 * 60 * 1000 * 31 * 12;
    public static final  long    month                 = (long) 24 * 60 * 60 * 1000 * 31;
    public static final  long    day                   = (long) 24 * 60 * 60 * 1000;
    public static final  long    hour                  = (long) 60 * 60 * 1000;
    public static final  long    minute                = (long) 60 * 1000;

    // 请求地址返回 200 时为 true
    public static Boolean CheckUrl(String url) {
        // Blocking network call. Android throws NetworkOnMainThreadException when this runs on the
        // main thread, and only MalformedURLException and IOException are caught here. Any status
        // other than exactly 200, or any caught failure, gives false.
        boolean reachable = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() == 200) {
                reachable = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reachable;
    }

    public static void clearAllNotifcation(Context context) {
        // cancelAll removes only the notifications this app has posted.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static <T> boolean equalsWithAllowedNull(T first, T second) {
        // Two nulls count as equal; a null first argument with a non-null second is unequal.
        // Otherwise first.equals decides.
        return first != null ? first.equals(second) : second == null;
    }

    public static boolean isZeroPoint(double lat, double lon) {
        // True only when both coordinates pass the tolerance test in isEqualToZero.
        return isEqualToZero(lat) && isEqualToZero(lon);
    }

    public static boolean isEqualToZero(double number) {
        // Uses a strict tolerance of 0.01 on either side of zero. For example, 0.0099 and -0.005
        // pass, while 0.01 fails.
        return Math.abs(number - 0.0D) < 0.01D;
    }

    public static <T> T callAndIgnoreAllException(FunctionObj<T> fun) {
        // Catches Exception only, so Errors still propagate. A null result cannot be told apart
        // from a call that legitimately returned null.
        try {
            return fun.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Order-sensitive and uses equals, never compareTo. A null element in list throws
     * NullPointerException.
     */
    public static <T extends Comparable<T>> boolean compare(List<T> list, List<T> other) {
        // Lists of different sizes fail before any element is read. Two empty lists compare equal.
        if (list.size() != other.size()) {
            return false;
        } else {
            for (int index = 0; index < list.size(); index++) {
                if (!list.get(index).equals(other.get(index))) {
                    return false;
                }
            }
            return true;
        }
    }

    //获取APP的包名
    public static String getPackageName(Context context) {
        // Reads the name back from the app's own PackageInfo. Returns null if the lookup throws.
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    //获取APP版本信息描述
    public static int getAppVersion(Context context) {
        // Falls back to 1 when the package lookup fails, because the empty catch keeps the initial
        // value.
        int version = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    //获取APP的targetSdkVersion
    //Android 10 sdk version 29
    // Android 9 sdk version 28
    public static int getApptargetSdkVersion(Context context) {
        // Falls back to 1 on failure, as getAppVersion does. permissionIsGranted compares this
        // value against API level 23.
        int targetSdkVersion = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
        }
        return targetSdkVersion;
    }

    public static long getUTCDate() {
        // getTimeInMillis is an epoch count that does not depend on the calendar's zone. The
        // result is therefore the current instant in milliseconds, whatever the zone is set to.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        return cal.getTimeInMillis();
    }

    public static String getCopyRightYear() {
        return "© 2020";
    }

    /**
     * Returns the raw versionName, or an empty string when the package lookup fails.
     */
    public static String getVersionFullName(Context context) {
        String versionFullName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionFullName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionFullName;
    }

    /**
     * Keeps only the text before the first "(". For example, "1.2.3(45)" gives "1.2.3"; a name
     * without "(" comes back whole.
     */
    public static String getVersionName(Context context) {
        String versionFullName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionFullName = packageInfo.versionName;
            return versionFullName.split("\\(")[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionFullName;
    }

    public static boolean isSameDay(String one, String another) {
        // Both inputs go through getStartTimeFromData and getDate2String into "yyyy-MM-dd
        // HH:mm:ss" text in the default zone. YMDToDate then parses only the leading date part, so
        // both sides become midnight of their calendar day, and equal days compare as 0.
        String dateOne = getDate2String(getStartTimeFromData(one));
        String dateOther = getDate2String(getStartTimeFromData(another));
        Date da = YMDToDate(utc2Local(dateOne));
        Date db = YMDToDate(utc2Local(dateOther));
        int cc = da.compareTo(db);
        return cc == 0;
    }

    public static String getMediaUrl(String server, String deviceId, String zone, String sufix) {
        String url = null;
        // An empty suffix and the literal text "null" are both treated as absent. For example,
        // server "s/", device "d1", zone "3" and suffix ".jpg" give "s/d1_3.jpg"; with no suffix
        // the result is "s/d1_3".
        if (!TextUtils.isEmpty(sufix) && !sufix.equals("null")) {
            url = server + deviceId + "_" + zone + sufix;
        } else {
            url = server + deviceId + "_" + zone;
        }
        String msg = "url " + url;
        return url;
    }

    public static String getResUrl(String server, String deviceId, String sufix) {
        String url = null;
        // Same as getMediaUrl but without a zone. A non-empty suffix is joined with "/", so "s/",
        // "d1" and "x" give "s/d1/x".
        url = server + deviceId;
        if (!TextUtils.isEmpty(sufix)) {
            url = url + "/" + sufix;
        }

        return url;

    }

    public static long getStartTimeFromData(String date) {
        // Three input shapes are accepted. The first is a wrapper whose number sits between "("
        // and ")". The second is text containing "T", read as ISO-like. The third is a plain
        // millisecond number. A leading "-" in the wrapped or plain number gives 0, and a
        // fractional part after "." is cut off. In the wrapper branch, a non-numeric inner text
        // throws NumberFormatException, which is not caught there.
        if (date.contains("Date")) {
            String sunmmerTime = date.substring(date.indexOf("(") + 1, date.indexOf(")"));
            if (sunmmerTime.startsWith("-")) {
                return 0;
            } else if (sunmmerTime.contains(".")) {
                int indexSpilt = sunmmerTime.indexOf(".");
                sunmmerTime = sunmmerTime.substring(0, indexSpilt);
                return Long.parseLong(sunmmerTime);
            } else {
                return Long.parseLong(sunmmerTime);
            }

        } else if (date.contains("T")) {

            // "T" is turned into a space and "Z" is dropped, so the ISO form can be read with the
            // space pattern in the default zone. DateFormat.parse ignores trailing text, so a
            // fractional-seconds tail such as ".123" is left out.
            String start3 = date.replaceAll("T", " ").replaceAll("Z", "");
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                return format.parse(start3).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Only this plain-number branch catches parse failures. A failure ends at the final
            // return 0, as a failed ISO parse does.
            try {
                if (date.startsWith("-")) {
                    return 0;
                } else if (date.contains(".")) {
                    int indexSpilt = date.indexOf(".");
                    String startTime = date.substring(0, indexSpilt);
                    return Long.parseLong(startTime);
                } else {
                    return Long.parseLong(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;

    }

    public static String utc2Local(String utcTime) {
        // Both formatters use the default zone, so the text is normalised through a parse and
        // format in that zone. On unparsable input gpsUTCDate stays null, and the call to getTime
        // throws NullPointerException.
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormater.setTimeZone(TimeZone.getDefault());//时区定义并进行时间获取
        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间格式
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = localFormater.format(gpsUTCDate.getTime());
        return localTime;
    }

    public static void showLargeLog(String log, String TAG0) {
        if (log.length() > 4000) {
            String str1 = log.substring(0, 4000);
            if (log.length() - 4000 > 4000) {
                showLargeLog(log.substring(4000, log.length()), TAG0);
            } else {
                String str2 = log.substring(4000, log.length());

            }

        }
    }

    /**
     * 判断是否快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        // Returns true when this call comes within MIN_DELAY_TIME ms of the previous one.
        // lastClickTime is overwritten even on a fast click, so a steady stream of taps keeps
        // returning true. For example, calls at 0 ms and 800 ms give true on the second; a third
        // at 2000 ms gives false.
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime <= MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    /**
     * Compares against the JVM default locale's language, not the system locale that getSysLocale
     * reads.
     */
    public static boolean isZh() {
        boolean isZh = false;
        if (getLocaleLanguage().equals(new Locale("zh").getLanguage())) {
            isZh = true;
        }
        return isZh;
    }

    public static boolean isKo() {
        boolean isKo = false;
        if (getLocaleLanguage().equals(new Locale("ko").getLanguage())) {
            isKo = true;
        }
        return isKo;
    }

    // 0:Automatic 1:English 2:Simplified Chinese 3:Traditional Chinese  4:Korean
    public static String checkLanguage() {
        // Language type codes 1 to 4 map straight to a language key, and anything unlisted keeps
        // the English default. In automatic mode (0), the language comes from the default locale
        // and the country from the system locale. For example, Chinese with country "CN" gives
        // simplified, "HK" or "TW" gives traditional, and any other country stays English.
        int lag = AppConfigHelper.getInstance().getLanguageType();
        String constant = "--===============checkLanguage->" + lag;
        String language = "language_english";

        if (lag == 2) {
            language = "language_simplified_chinese";
        } else if (lag == 3) {
            language = "language_traditional_chinese";
        } else if (lag == 1) {
            language = "language_english";
        } else if (lag == 4) {
            language = "language_korea";
        } else if (lag == 0) {
            Locale locale = getSysLocale();
            String country = locale.getCountry();
            if (isZh()) {
                if (country.equals("CN")) {
                    language = "language_simplified_chinese";
                } else if (country.equals("HK") || country.equals("TW")) {
                    language = "language_traditional_chinese";
                }

            } else if (isKo()) {
                language = "language_korea";
            }
        }

        return language;
    }

    /**
     * From API 24 on, the system configuration holds a locale list and its first entry is taken;
     * earlier versions expose a single locale field.
     */
    public static Locale getSysLocale() {
        Locale sysLocale = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            sysLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        } else {
            sysLocale = Resources.getSystem().getConfiguration().locale;
        }
        return sysLocale;
    }

    public static String getLanguageMark() {

        // Maps the key from checkLanguage to a short tag. Any key the switch does not match keeps
        // "en".
        String language = checkLanguage();
        String mark = "en";
        switch (language) {
            case "language_simplified_chinese":
                mark = "zh-chs";
                break;
            case "language_traditional_chinese":
                mark = "zh-cht";
                break;
            case "language_english":
                mark = "en";
                break;
            case "language_korea":
                mark = "ko-kr";
                break;
        }
        return mark;
    }

    /**
     * Uses the default zone and locale, with 24-hour time and second precision, so milliseconds
     * are dropped. Several parsers in this class rely on this exact pattern.
     */
    public static String getDate2String(long longDate) {

        Date date = new Date(longDate);
        String dateStr = null;
        dateStr = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
        return sdf.format(date);
    }

    // 01/01
    public static String getDate2StringMD(long longDate) {

        // Month and day only, both zero-padded, in the default zone.
        Date date = new Date(longDate);
        String dateStr = null;
        dateStr = "MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
        return sdf.format(date);
    }

    public static boolean checkDeviceHuawei() {
        // Compares Build.BRAND, ignoring case, against two fixed brand strings.
        if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isWifiProxy(Context context) {
        // From API 14 on, the proxy is read from the JVM system properties; a missing port becomes
        // -1. A non-numeric port string makes parseInt throw. Both a non-empty host and a port
        // other than -1 are needed for true.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    public static int getCurrentVolume(Context context) {
        // Returns the current volume index of the music stream, not its maximum.
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        return maxVolume;
    }

    public static boolean isPhoneMuted(Context context) {
        // Only silent mode counts as muted; vibrate mode and any unknown mode return false.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return true;
            case AudioManager.RINGER_MODE_NORMAL:
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                return false;
            default:
                return false;
        }
    }

    public static String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // HH_mm_ss
    public static String getStrTime(long utcTime) {
        // Formats the instant in the default zone, keeps the time after the space and swaps colons
        // for underscores. For example, 09:05:07 becomes "09_05_07".
        if (!TextUtils.isEmpty(utcTime + "")) {
            String strTime = getDate2String(utcTime).split(" ")[1].replaceAll(":", "_");
            return strTime;
        }
        return "";
    }

    /**
     * Parses millisecond-precision text in the default zone. Returns 0 when parsing fails.
     */
    public static long string2Long(String utcTime) {
        String strFormat = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        try {
            long time = sdf.parse(utcTime).getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Both ends are rebuilt as second-precision text before subtracting, so milliseconds do not
     * count. The result is true only for a positive difference of at most trigger seconds. For
     * example, with trigger 30, an event 10 s before utcTime gives 10,000 ms and 10 s, so true. An
     * equal or later event gives false.
     */
    public static boolean periodOfTime(String time, long utcTime, int trigger) {
        String startTime = getDate2String(getStartTimeFromData(time));
        String endTime = getDate2String(utcTime);

        long statTime = dateDiff(startTime, endTime, "yyyy-MM-dd HH:mm:ss", "M");

        long seconds = statTime / 1000;
        String SS = "--->" + seconds + "===" + startTime + "===" + endTime;

        if (statTime > 0 && seconds <= trigger) {
            return true;
        }

        return false;
    }

    /**
     * Same difference as periodOfTime but returned as whole seconds. It is negative when the event
     * lies after utcTime and 0 when either side fails to parse.
     */
    public static int periodOfUTCTime(String time, long utcTime) {
        String startTime = getDate2String(getStartTimeFromData(time));
        String endTime = getDate2String(utcTime);

        long statTime = dateDiff(startTime, endTime, "yyyy-MM-dd HH:mm:ss", "M");

        long seconds = statTime / 1000;
        String SS = "--->" + seconds + "===" + startTime + "===" + endTime;

        return (int) seconds;
    }

    /**
     * 计算两个时间差，返回相差的毫秒数
     *
     * @param date1
     * @param date2
     * @param pattern 格式化形式
     * @return
     */
    public static long dateDiff(String date1, String date2, String pattern, String token) {

        // Returns date2 minus date1 in milliseconds, both parsed with the given pattern in the
        // default zone. The day, hour, minute and second split is only printed. A parse failure
        // returns 0, the same as equal times.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        long diff = 0;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        try {

            Date start = sdf.parse(date1);
            Date end = sdf.parse(date2);
            diff = end.getTime() - start.getTime();
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");

            long totalHour = hour + day * 24;
            long totalMin = min + day * 24 * 60;
            System.out.println("hour=" + totalHour + "," + "min=" + totalMin);
            String breakdown = day + "天" + hour + "小时" + min + "分钟" + sec + "秒";

            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses only a leading "yyyy-MM-dd", so any time part after it is ignored. The result is
     * midnight in the default zone, or null on failure.
     */
    public static Date YMDToDate(String time) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static Date initDateByDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return calendar.getTime();
    }

    /**
     * Default-zone, second-precision parse. Returns null on failure, so callers must check before
     * use.
     */
    public static Date stringToDate(String time) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Same as stringToDate but expects three millisecond digits. Returns null on failure.
     */
    public static Date stringToDateS(String time) {

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * DAY_OF_YEAR is set leniently, so going below 1 rolls back into the previous year. The round
     * trip through second-precision text and getString2Date sets the milliseconds to zero. For
     * example, past = 1 gives the same clock time yesterday, at .000.
     */
    public static long getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = format.format(today);
        long strToLong = getString2Date(result);
        return strToLong;
    }

    /**
     * Formats in the default zone; the "ZZZ" part writes that zone's offset in RFC 822 form, such
     * as +0800.
     */
    public static String formatUTC(long time) {//将time转换成 yyyy-MM-dd'T'HH:mm:ss.SSSZ 格式

        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getDateFormatUTC(long time) {
        // Formats the instant as GMT wall time with milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(time);
    }


    /**
     * Shifts the calendar back by the zone and DST offsets, so that its local fields read UTC wall
     * time. Month, day and hour are not zero-padded; minute and second are padded to two digits
     * and milliseconds to three. For example, local 09:05:07.045 at +8 gives hour "1" and
     * ":05:07.045".
     */
    public static String getUTCTimeStr(Date nowDate) {


        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        StringBuffer timeZoneStr = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(nowDate);
        final int mis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -mis);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milsecond = calendar.get(Calendar.MILLISECOND);

        timeZoneStr.append(year);
        timeZoneStr.append("-");
        timeZoneStr.append(month);
        timeZoneStr.append("-");
        timeZoneStr.append(day);
        timeZoneStr.append(" ");
        timeZoneStr.append(hour);
        timeZoneStr.append(":");
        if (minute < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        } else {
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        }

        if (second < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(second);
        } else {
            timeZoneStr.append(second);
        }

        if (milsecond < 10) {
            timeZoneStr.append(".00");
            timeZoneStr.append(milsecond);
        } else if (milsecond < 100) {
            timeZoneStr.append(".0");
            timeZoneStr.append(milsecond);
        } else {
            timeZoneStr.append(".");
            timeZoneStr.append(milsecond);
        }


        // The parse only checks that the built text is valid. Null comes back only if it fails;
        // android.net.ParseException is an unchecked type and is caught alongside.
        try {
            Date utcDate = df.parse(timeZoneStr.toString());
            return timeZoneStr.toString();
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Same UTC shift as getUTCTimeStr, but every field is zero-padded and the order is
     * month/day/year. That matches the "MM/dd/yyyy HH:mm:ss.SSS" pattern it is checked against.
     */
    public static String getUTCTimeStrMonth(Date nowDate) {


        DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
        StringBuffer timeZoneStr = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(nowDate);
        final int mis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -mis);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milsecond = calendar.get(Calendar.MILLISECOND);

        if (month < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(month);
        } else {
            timeZoneStr.append(month);
        }
        if(day < 10){
            timeZoneStr.append("/");
            timeZoneStr.append("0");
            timeZoneStr.append(day);
        }else {
            timeZoneStr.append("/");
            timeZoneStr.append(day);

        }
        timeZoneStr.append("/");
        timeZoneStr.append(year);


        if (hour < 10) {
            timeZoneStr.append(" ");
            timeZoneStr.append("0");
            timeZoneStr.append(hour);
            timeZoneStr.append(":");
        } else {
            timeZoneStr.append(" ");
            timeZoneStr.append(hour);
            timeZoneStr.append(":");
        }
        if (minute < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        } else {
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        }

        if (second < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(second);
        } else {
            timeZoneStr.append(second);
        }

        if (milsecond < 10) {
            timeZoneStr.append(".00");
            timeZoneStr.append(milsecond);
        } else if (milsecond < 100) {
            timeZoneStr.append(".0");
            timeZoneStr.append(milsecond);
        } else {
            timeZoneStr.append(".");
            timeZoneStr.append(milsecond);
        }


        try {
            Date utcDate = df.parse(timeZoneStr.toString());
            return timeZoneStr.toString();
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same UTC shift, written as a fully padded date, then "T", then the time with milliseconds.
     * No zone designator is added.
     */
    public static String getZeroUTC(Date nowDate) {
        // yyyy-MM-dd'T'HH:mm:ss.SSS (UTC)
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        StringBuffer timeZoneStr = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(nowDate);
        final int mis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -mis);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milsecond = calendar.get(Calendar.MILLISECOND);

        timeZoneStr.append(year);
        timeZoneStr.append("-");

        if (month < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(month);
            timeZoneStr.append("-");
        } else {
            timeZoneStr.append(month);
            timeZoneStr.append("-");
        }
        if (day < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(day);
        } else {
            timeZoneStr.append(day);

        }
        timeZoneStr.append("T");

        if (hour < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(hour);
            timeZoneStr.append(":");
        } else {
            timeZoneStr.append(hour);
            timeZoneStr.append(":");
        }
        if (minute < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        } else {
            timeZoneStr.append(minute);
            timeZoneStr.append(":");
        }

        if (second < 10) {
            timeZoneStr.append("0");
            timeZoneStr.append(second);
        } else {
            timeZoneStr.append(second);
        }

        if (milsecond < 10) {
            timeZoneStr.append(".00");
            timeZoneStr.append(milsecond);
        } else if (milsecond < 100) {
            timeZoneStr.append(".0");
            timeZoneStr.append(milsecond);
        } else {
            timeZoneStr.append(".");
            timeZoneStr.append(milsecond);
        }

        try {
            Date utcDate = df.parse(timeZoneStr.toString());
            return timeZoneStr.toString();
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses second-precision text in the default zone. Unlike the other parsers, a failure
     * returns the current time, because date starts as new Date() and is only replaced on success.
     */
    public static long getString2Date(String dateText) {
        String utcFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(utcFormat);
        Date date = new Date();
        try {
            date = format.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getDeviceTime(Date date) {
        // The zone starts as the device default, and any exception in the lookup below leaves it
        // unchanged.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        TimeZone timeZone = TimeZone.getDefault();
        try {

            SessionManager sessionManager = SessionManager.getInstance();
            // Takes the defense area at the session's current area index, so the zone follows the
            // selected area.
            DefenseArea defenseArea = sessionManager.getDefenseStore().getDefenseAreas()
                    .get(sessionManager.getAreaIndex());
            TimeZoneInfoBean timeZoneInfo = defenseArea.getTimeZoneInfo();
            int deviceTimeZone = timeZoneInfo == null ? 0 : timeZoneInfo.getTimeZone();
            String timeZoneID = timeZoneInfo == null ? "" : timeZoneInfo.getTimeZoneID();

            // A stored zone ID wins. Without one, a non-zero hour offset is looked up in
            // getInitTimezoneHash; for example, -6 yields "America/Chicago". An offset of 0, or
            // one missing from the table, keeps the default zone.
            if(TextUtils.isEmpty(timeZoneID)){
                if (deviceTimeZone != 0) {
                    HashMap<String, String> map = getInitTimezoneHash();
                    String deviceTimeZoneString = String.valueOf(deviceTimeZone);
                    if (map.containsKey(deviceTimeZoneString)) {
                        String json = map.get(deviceTimeZoneString);
                        ZoneEntity zoneEntity = GsonUtil.jsonToBean(json, ZoneEntity.class);
                        timeZone = TimeZone.getTimeZone(zoneEntity.getTimezone());
                    }
                }
            }else {
                // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
                timeZone = TimeZone.getTimeZone(timeZoneID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        format.setTimeZone(timeZone);
        return format.format(date.getTime());
    }

    /**
     * Same zone resolution as getDeviceTime, but it reads the store's system provider
     * configuration instead of the selected area, and it formats with the caller's pattern.
     */
    public static String getDeviceTimeFormat(Date date, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        TimeZone timeZone = TimeZone.getDefault();
        try {

            TimeZoneInfoBean timeZoneInfo = SessionManager.getInstance().getDefenseStore()
                    .getSystemProviderConfiguration().getTimeZoneInfo();
            int deviceTimeZone = timeZoneInfo == null ? 0 : timeZoneInfo.getTimeZone();
            String timeZoneID = timeZoneInfo == null ? "" : timeZoneInfo.getTimeZoneID();

            if (TextUtils.isEmpty(timeZoneID)) {
                if (deviceTimeZone != 0) {
                    HashMap<String, String> map = getInitTimezoneHash();
                    String deviceTimeZoneString = String.valueOf(deviceTimeZone);
                    if (map.containsKey(deviceTimeZoneString)) {
                        String json = map.get(deviceTimeZoneString);
                        ZoneEntity zoneEntity = GsonUtil.jsonToBean(json, ZoneEntity.class);
                        timeZone = TimeZone.getTimeZone(zoneEntity.getTimezone());
                    }
                }
            } else {
                timeZone = TimeZone.getTimeZone(timeZoneID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        format.setTimeZone(timeZone);
        return format.format(date.getTime());
    }

    /**
     * Returns the brand of the first configuration whose model matches, ignoring case. Null
     * entries and entries without a model are skipped, and no match gives "".
     */
    public static String getBrand(String model) {
        for (DeviceConfiguration configuration : SessionManager.getInstance().getDefenseStore()
                .getDeviceModuleConfig().getSecurityDeviceModule().getDeviceConfigurations()) {
            if (configuration != null && !TextUtils.isEmpty(configuration.getModel())
                    && configuration.getModel().equalsIgnoreCase(model)) {
                return configuration.getBrand();
            }
        }
        return "";
    }

    /**
     * Returns the model as stored in the configuration, so the caller gets its stored case, not
     * the case of the argument.
     */
    public static String getConfigurationMode(String model) {
        for (DeviceConfiguration configuration : SessionManager.getInstance().getDefenseStore()
                .getDeviceModuleConfig().getSecurityDeviceModule().getDeviceConfigurations()) {
            if (configuration != null && !TextUtils.isEmpty(configuration.getModel())
                    && configuration.getModel().equalsIgnoreCase(model)) {
                return configuration.getModel();
            }
        }
        return "";
    }

    /**
     * Spaces are removed and the digits after the first "d" are parsed. For example, "Build 12"
     * becomes "Build12", which gives 12. With no "d", indexOf returns -1 and the whole string is
     * parsed. A non-numeric tail gives -1.
     */
    public static int getBuildVersipon(String buildVersionName) {

        if (TextUtils.isEmpty(buildVersionName)) {
            return -1;
        }
        String aa = buildVersionName.replace(" ", "");
        int index = aa.indexOf("d");

        String bb = aa.substring(index + 1);
        int cc = -1;
        try {
            cc = Integer.parseInt(bb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cc;
    }

    public static String getUniquePsuedoID() {
        // Builds a 15-character string: "35" plus one digit per Build field, each the field length
        // modulo 10. The same build data always yields the same string.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); // 13 digits
        String serial = null;
        try {

            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            // The two 64-bit halves of the UUID are the sign-extended int hash codes of the digit
            // string and the serial.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 取不到序列号时使用固定值
            return new UUID(m_szDevIDShort.hashCode(), -905839116).toString();
        }

    }

    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // 非可打印 ASCII 字符转为 \\uXXXX 形式
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String getkeyDeviceID(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null ID or the all-zero 15-digit ID falls back to getUniquePsuedoID.
        String deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || deviceId.equals("000000000000000")) {
            return getUniquePsuedoID();
        }
        return deviceId;
    }

    // 时长格式化为 [HH:]mm:ss
    public static String formatSomeTime(long time) {
        String hourTime = "";
        String minuteTime = "";
        String secondTime = "";
        String daysTime = "";

        // Hours are counted in total, not modulo 24, so days are never shown. The hour field
        // appears only when non-zero. For example, 3,725,000 ms gives "01:02:05", 65,000 ms gives
        // "01:05", and 100 hours gives "100:00:00".
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time) / (1000 * 60 * 60);
        long minutes = (time - hours * (1000 * 60 * 60)) / (1000 * 60);
        long second = (time - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;

        daysTime = days < 10 ? "0" + days : "" + days;
        hourTime = hours < 10 ? "0" + hours : "" + hours;
        minuteTime = minutes < 10 ? "0" + minutes : "" + minutes;
        secondTime = second < 10 ? "0" + second : "" + second;

        String timeStr = "";
        int hourInt = Integer.parseInt(hourTime);
        if (hourInt > 0) {
            timeStr = hourTime + ":";

        }
        timeStr = timeStr + minuteTime + ":" + secondTime;

        return timeStr;
    }

    /**
     * Converts the server time text with getStartTimeFromData, then uses the millisecond overload
     * below.
     */
    public static int getRemainingTime(int time, String faileuaDate) {
        return getRemainingTime(time, getStartTimeFromData(faileuaDate));
    }

    public static int getRemainingTime(int time, long falieuaDate) {
        // A start of 0 or less, which getStartTimeFromData returns for negative or unparsable
        // input, means no time is left.
        if (falieuaDate <= 0) {
            return 0;
        }
        // Elapsed seconds are cut to a whole number before subtracting, and the result never goes
        // below 0. For example, time 300 with 120,500 ms elapsed gives 120.5, cut to 120, so 180
        // remains.
        int logTimeOut = time - (int) (Math.floor(CommonUtils.getUTCDate() - falieuaDate) / 1000.0);
        return logTimeOut > 0 ? logTimeOut : 0;
    }

    public static String getFormatTime(int year, int month, int day) {
        // Both month and day are increased by one and neither is zero-padded. For example, (y, 0,
        // 0) gives "y-1-1 00:00:00".
        return year + "-" + (month + 1) + "-" + (day + 1) + " 00:00:00";
    }

    /**
     * Builds a new map on each call. Keys are whole-hour offsets written as text, and each value
     * is a JSON record whose "timezone" field is read through ZoneEntity.getTimezone in
     * getDeviceTime and getDeviceTimeFormat. There are seven entries: six negative offsets and
     * "8".
     */
    public static HashMap<String, String> getInitTimezoneHash() {
        HashMap<String, String> deviceTimeZoneMaps = new HashMap<>();
        deviceTimeZoneMaps.put("-5", "{\n" +
                "        \"city\": \"Raleigh\",\n" +
                "        \"city_ascii\": \"Raleigh\",\n" +
                "        \"lat\": 35.81878135,\n" +
                "        \"lng\": -78.64469344,\n" +
                "        \"pop\": 789991.5,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"North Carolina\",\n" +
                "        \"state_ansi\": \"NC\",\n" +
                "        \"timezone\": \"America/New_York\"\n" +
                "    }");
        deviceTimeZoneMaps.put("-6", " {\n" +
                "        \"city\": \"Faribault\",\n" +
                "        \"city_ascii\": \"Faribault\",\n" +
                "        \"lat\": 44.29048647,\n" +
                "        \"lng\": -93.26801274,\n" +
                "        \"pop\": 24004.5,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"Minnesota\",\n" +
                "        \"state_ansi\": \"MN\",\n" +
                "        \"timezone\": \"America/Chicago\"\n" +
                "    }");
        deviceTimeZoneMaps.put("-7", "{\n" +
                "        \"city\": \"Salt Lake City\",\n" +
                "        \"city_ascii\": \"Salt Lake City\",\n" +
                "        \"lat\": 40.7750163,\n" +
                "        \"lng\": -111.9300519,\n" +
                "        \"pop\": 572013,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"Utah\",\n" +
                "        \"state_ansi\": \"UT\",\n" +
                "        \"timezone\": \"America/Denver\"\n" +
                "    }");
        deviceTimeZoneMaps.put("-8", "{\n" +
                "        \"city\": \"Olympia\",\n" +
                "        \"city_ascii\": \"Olympia\",\n" +
                "        \"lat\": 47.03804486,\n" +
                "        \"lng\": -122.899434,\n" +
                "        \"pop\": 100950,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"Washington\",\n" +
                "        \"state_ansi\": \"WA\",\n" +
                "        \"timezone\": \"America/Los_Angeles\"\n" +
                "    }");
        deviceTimeZoneMaps.put("-9", "{\n" +
                "        \"city\": \"Gambell\",\n" +
                "        \"city_ascii\": \"Gambell\",\n" +
                "        \"lat\": 63.77971031,\n" +
                "        \"lng\": -171.7310787,\n" +
                "        \"pop\": 681,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"Alaska\",\n" +
                "        \"state_ansi\": \"AK\",\n" +
                "        \"timezone\": \"America/Nome\"\n" +
                "    }");
        deviceTimeZoneMaps.put("-10", "{\n" +
                "        \"city\": \"Kailua-Kona\",\n" +
                "        \"city_ascii\": \"Kailua-Kona\",\n" +
                "        \"lat\": 19.6405556,\n" +
                "        \"lng\": -155.9955556,\n" +
                "        \"pop\": 9870,\n" +
                "        \"country\": \"United States of America\",\n" +
                "        \"iso2\": \"US\",\n" +
                "        \"iso3\": \"USA\",\n" +
                "        \"province\": \"Hawaii\",\n" +
                "        \"state_ansi\": \"HI\",\n" +
                "        \"timezone\": \"Pacific/Honolulu\"\n" +
                "    }");
        deviceTimeZoneMaps.put("8", "{\n" +
                "        \"city\": \"Zhuozhou\",\n" +
                "        \"city_ascii\": \"Zuozhou\",\n" +
                "        \"lat\": 39.54005292,\n" +
                "        \"lng\": 115.789976,\n" +
                "        \"pop\": 415000,\n" +
                "        \"country\": \"China\",\n" +
                "        \"iso2\": \"CN\",\n" +
                "        \"iso3\": \"CHN\",\n" +
                "        \"province\": \"Beijing\",\n" +
                "        \"timezone\": \"Asia/Shanghai\"\n" +
                "    }");
        return deviceTimeZoneMaps;

    }

    public interface callBack {
        void onClick();
    }

    /**
     * Scans the running app processes for the one whose pid matches this process. Returns "" if
     * none matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Takes the first run of digits only. For example, "abc12x34" gives "12". A run that is
     * exactly "500" becomes "0.5", and input without digits comes back unchanged.
     */
    public static String FindIntMethodInString(String s) {
        //使用正则表达式提取字符串中的数字
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            s = matcher.group();
            if (s.equals("500")) {
                s = "0.5";
            }
        }
        return s;
    }

    /**
     * Lines are joined without separators, so newlines are lost; that is harmless for JSON. An
     * IOException gives whatever was read so far, which may be "".
     */
    public static String getJsonFromAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();

        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public static boolean isUrl(String path) {
        String regex =
                "(http|ftp|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&amp;:/~+#]*[\\w\\-@?^=%&amp;/~+#])?";
        return path.matches(regex);
    }

    public static void CopyString(Context context, String str) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("text", str);

        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);

    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param timeInMill
     * @return
     */
    public static String getLocalLanguageDate(long timeInMill) {
        // Formats in the default zone with the default locale.
        String formatStr = "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(formatStr, Locale.getDefault()).format((timeInMill));
    }

    /**
     * Same as the overload above, with a caller-supplied pattern.
     */
    public static String getLocalLanguageDate(String formatStr, long timeInMill) {

        return new SimpleDateFormat(formatStr, Locale.getDefault()).format((timeInMill));
    }

    public static boolean lengthBetweenStartAndEnd(String str, int greater, int less) {
        // An all-space string is rejected first. After that, the trimmed length is checked, so
        // inner spaces count. For example, " a b " has trimmed length 3, which passes for the
        // range 2 to 5.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int length = str.replaceAll(" ", "").length();
        if (length == 0) return false;
        length = str.trim().length();
        return length >= greater && length <= less;

    }

    public static String getMIMEType(File f) {
        // The extension is the text after the last ".", lowercased; a name without a dot uses the
        // whole name. An unknown extension makes MimeTypeMap return null.
        String end = f.getName().substring(f.getName().lastIndexOf(".") + 1, f.getName().length()).toLowerCase();
        String type = "";
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(end);
        return type;
    }

    @SuppressLint("WrongConstant")
    public static boolean install(Context context, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = CommonUtils.getMIMEType(file);
            Uri uri = FileProvider.getUriForFile(context, "com.peldevo.arm.fileprovider", file);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
            }

        }
        return true;
    }

    /**
     * Copies the input into a new list first, then into an array of the same size and order.
     */
    public static String[] getStirngArray(List<String> strings) {
        List<String> data = new ArrayList<>(strings);
        String[] historys = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            historys[i] = data.get(i);
        }
        return historys;
    }

    public static String displayFormatTenPhone(String phone) {
        // Special characters and dashes are stripped, and only a result of exactly 10 characters
        // is split 3-3-4. For example, "012-345-6789" gives "012 345 6789"; any other length is
        // returned stripped but ungrouped.
        String formattedPhone = TextValidator.removeSpecialChars(phone).replaceAll("-", "");
        if (formattedPhone.length() == 10) {
            String p1 = formattedPhone.substring(0, 3);
            String p2 = formattedPhone.substring(3, 6);
            String p3 = formattedPhone.substring(6);
            formattedPhone = p1 + " " + p2 + " " + p3;
        }
        return formattedPhone;
    }


    /**
     * Returns null if TLS is unavailable or initialisation fails. Callers must handle null before
     * passing the factory to an HTTP client.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
        return sslContext.getSocketFactory();
    }

    /**
     * Opens a store search for this app's package name. A missing store app triggers the toast.
     */
    public static void startMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The CALL action dials at once and needs the CALL_PHONE permission, or startActivity throws.
     * DIAL only fills in the number. The number is appended to "tel:" without encoding.
     */
    public static void startSystemCall(Context context, boolean call, String pho) {
        Intent localIntent = new Intent();
        if (call) {
            localIntent.setAction("android.intent.action.CALL");
        } else {
            localIntent.setAction("android.intent.action.DIAL");
        }
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(Uri.parse("tel:" + pho));
        context.startActivity(localIntent);
    }

    /**
     * Each field is a remainder of the larger unit. gradition 1 shows days:hours:minutes:seconds,
     * 2 drops the days and 3 also drops the hours; any other value gives "". For example,
     * 90,061,000 ms (1 day, 1 h, 1 min, 1 s) gives "01:01:01:01", "01:01:01" and "01:01".
     */
    public static String formatTime(long timeInMill, int gradition) {

        long days = timeInMill / (1000 * 60 * 60 * 24);
        long hours = (timeInMill - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (timeInMill - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long second = (timeInMill - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        long milSecond = (timeInMill - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60) - second * 1000);
        String strDay = days < 10 ? "0" + days : "" + days;
        String strHourr = hours < 10 ? "0" + hours : "" + hours;
        String strMinute = minutes < 10 ? "0" + minutes : "" + minutes;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilSecond = milSecond < 10 ? "0" + milSecond : "" + milSecond;

        String text = "";
        switch (gradition) {
            case 1:
                text = strDay + ":" + strHourr + ":" + strMinute + ":" + strSecond;
                break;
            case 2:
                text = strHourr + ":" + strMinute + ":" + strSecond;
                break;
            case 3:
                text = strMinute + ":" + strSecond;
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Store package names that toMarket passes to Intent.setPackage, so that a given store app
     * handles the details link.
     */
    public interface MarketPackage {
        String STORE_BAIDU = "com.baidu.appsearch";
        String STORE_GOOGLE_PLAY = "com.android.vending";
        String STORE_HUAWEI = "com.huawei.appmarket";
        String STORE_PHONE360 = "com.qihoo.appstore";
        String STORE_TAOBAO = "com.taobao.appcenter";
        String STORE_WANDOUJIA = "com.wandoujia.phoenix2";
        String STORE_XIAOMI = "com.xiaomi.market";
        String STORE_YINGYONGBAO = "com.tencent.android.qqdownloader";
    }

    public static String getCompareTimeFormatText(long timeStamp) {
        // The thresholds are strict and checked from the largest unit down, using the 31-day month
        // above. For example, 90 minutes ago is 5,400,000 ms, which passes hour and gives "1个小时前".
        // Anything up to one minute, or in the future, gives "刚刚".
        long nTime = (new Date()).getTime() - timeStamp;
        return nTime > year ? nTime / year + "年前" : (nTime > month ? nTime / month + "个月前" : (nTime > day ? nTime / day + "天前" : (nTime > hour ? nTime / hour + "个小时前" : (nTime > minute ? nTime / minute + "分钟前" : "刚刚"))));
    }

    /**
     * 去 GooglePlay 更新 app
     *
     * @param context
     */
    public static void toGooglePlay(Context context) {
        toMarket(context, MarketPackage.STORE_GOOGLE_PLAY);
    }

    /**
     * 去市场更新 app
     *
     * @param context
     * @param marketPackage
     */
    public static void toMarket(Context context, String marketPackage) {
        // Opens the details page in the given store app only if that package can handle the link.
        // For the Play store package it falls back to the web details URL in any app that can
        // handle it. Every other outcome, including exceptions, shows the same toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + CommonUtils.getPackageName(context)));
            intent.setPackage(marketPackage);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                //存在手机里没安装应用市场的情况，跳转会包异常，做一个接收判断
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (MarketPackage.STORE_GOOGLE_PLAY.equals(marketPackage)) {
                //跳转浏览器
                Intent b_intent = new Intent(Intent.ACTION_VIEW);
                b_intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getPackageName(context)));
                if (b_intent.resolveActivity(context.getPackageManager()) != null) {
                    b_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(b_intent);
                } else {
                    ToastUtils.show("There is no market installed in your phone");
                }
            } else {
                ToastUtils.show("There is no market installed in your phone");
            }
        } catch (Exception e) {
            ToastUtils.show("There is no market installed in your phone");
        }
    }

    /**
     * @param time yyyy-MM-dd HH:mm:ss format
     * @return Convert time to timestamp in seconds
     */
    public static long toTimeStamp(String time) {
        // Parses in the default zone; Locale.CHINA affects only locale-sensitive pattern parts.
        // Returns whole seconds, or 0 on failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(time);
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Matches process names exactly, so only a process named exactly after the package counts; a
     * process named with a suffix such as ":remote" does not.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                String msg = String.format("the %s is running, isAppAlive return true", packageName);
                return true;

            }
        }
        String msg = String.format("the %s is not running, isAppAlive return false", packageName);
        return false;
    }

    /**
     * @return bool 指定Activity是运行中任务栈的根Activity时返回true
     */
    public static boolean isExistMainActivity(Context context, Class<?> cls) {
        // First checks that the class resolves to an activity. Then it compares the root (base)
        // activity of up to 10 running tasks. On newer Android versions, getRunningTasks reports
        // only the caller's own tasks.
        Intent intent = new Intent(context, cls);
        ComponentName cmpname = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;

        if (cmpname != null) {   // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  // 获得当前运行的task
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {

                //found activity
                if (taskInfo.baseActivity.equals(cmpname)) {
                    flag = true;
                    break;  //说明它已经启动了
                }
            }
        }
        return flag;
    }

    /* 判断网络状态*/
    public static boolean isNetworkAvailable(final Context context) {
        // Any exception while querying connectivity is treated as offline, the same as a missing
        // or disconnected network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Returns 0 when checkDeviceHasNavigationBar says there is no bar or when the platform
     * dimension is missing; otherwise the platform's bar height in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        if (checkDeviceHasNavigationBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the platform resource, then lets the emulator-style system property override
        // it: "1" means hardware keys and no bar, "0" forces a bar. Reflection failures are
        // ignored and keep the resource value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Below API 23 permissions are granted at install time, so the result stays true.
     */
    public static boolean permissionIsGranted(Context context, String manifestPermission) {
        boolean permisionGranted = true;
        int targetSdkVersion = CommonUtils.getApptargetSdkVersion(context);
        // Android 6.0 以下无需运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                permisionGranted = context.checkSelfPermission(manifestPermission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                permisionGranted = PermissionChecker.
                        checkSelfPermission(context, Manifest.permission.
                                ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return permisionGranted;
    }

    public static void showDateDialog(Context context, DatePickerDialog.OnDateSetListener listener) {


        // Opens on today's date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, listener, y, m, d);
        // 只能选择最近一个月内的日期
        DatePicker datePicker = dialog.getDatePicker();
        // The maximum is set before limit is moved back a month, because add mutates the same
        // calendar. This keeps selection between one month ago and now.
        Calendar limit = Calendar.getInstance();
        datePicker.setMaxDate(limit.getTimeInMillis());
        limit.add(Calendar.MONTH, -1);
        datePicker.setMinDate(limit.getTimeInMillis());
        dialog.show();

    }

    // yyyy/MM/d H:mm:ss
    public static String showTimeHHMM(String time) {

        // The output pads only the month. Day and hour are not padded, while minute and second get
        // a leading 0 through the four branches. For example, 9:05:07 on day 3 of month 4 gives
        // ".../04/3 9:05:07".
        String dateTime;
        String startTime = getDate2String(getStartTimeFromData(time));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = format.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String smonth = String.valueOf(month);
        if (month < 10) {
            smonth = "0" + String.valueOf(month);
        }

        if ((minute < 10) && (second < 10)) {
            dateTime = year + "/" + smonth + "/" + day + " " + hour + ":0" + minute + ":0" + second;
        } else if (minute < 10) {
            dateTime = year + "/" + smonth + "/" + day + " " + hour + ":0" + minute + ":" + second;
        } else if (second < 10) {
            dateTime = year + "/" + smonth + "/" + day + " " + hour + ":" + minute + ":0" + second;
        } else {
            dateTime = year + "/" + smonth + "/" + day + " " + hour + ":" + minute + ":" + second;
        }

        return dateTime;

    }

    /**
     * Empty input gives "". Otherwise the epoch value is formatted in the fixed offset from
     * getDate2DeviceStringPattern.
     */
    public static String showPatternTime(String time, String pattern) {

        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String dateTime = getDate2DeviceStringPattern(getStartTimeFromData(time), pattern);
        return dateTime;
    }

    // MM/d H:mm:ss
    public static String showOtherTimeHHMM(String time) {

        // Same parsing and padding as showTimeHHMM, without the year, giving "MM/d H:mm:ss".
        String dateTime;
        String startTime = getDate2String(getStartTimeFromData(time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = format.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String smonth = String.valueOf(month);
        if (month < 10) {
            smonth = "0" + String.valueOf(month);
        }

        if ((minute < 10) && (second < 10)) {

            dateTime = smonth + "/" + day + " " + hour + ":0" + minute + ":0" + second;
        } else if (minute < 10) {
            dateTime = smonth + "/" + day + " " + hour + ":0" + minute + ":" + second;
        } else if (second < 10) {
            dateTime = smonth + "/" + day + " " + hour + ":" + minute + ":0" + second;
        } else {
            dateTime = smonth + "/" + day + " " + hour + ":" + minute + ":" + second;
        }

        return dateTime;

    }

    /**
     * Reads the text as GMT wall time and formats it in the default zone. For example, on a +8
     * device "... 01:00:00" becomes "... 09:00:00". Returns "" on failure.
     */
    public static String parseCurrentTime(String utcTime) {
        Date now = new Date();
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            String millis = String.valueOf(utcFormat.parse(utcTime.toString()).getTime());
            return localFormat.format(new Date(Long.valueOf(millis)));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a fixed "GMT±h" zone from the provider's whole-hour offset. For example, -5 gives
     * "GMT-5" and 0 gives "GMT+0". There is no try/catch, so any failure in the session lookup
     * reaches the caller.
     */
    public static String getDate2DeviceStringPattern(long longDate, String pattern) {

        String dateStr = pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
        int timeZone = SessionManager.getInstance().getDefenseStore().getSystemProviderConfiguration().getTimeZoneInfo().getTimeZone();
        String mTimezoneStr = "GMT" + (timeZone >= 0 ? "+" + timeZone : timeZone);
        TimeZone mTimezone = TimeZone.getTimeZone(mTimezoneStr);
        sdf.setTimeZone(mTimezone);
        return sdf.format(longDate);
    }


}
