/*
 * Keeps a single Context in a static field: set stores it once, and instance returns it or throws
 * if set hasn't run. The remaining fields are fixed strings.
 */
package com.peldevo.foundation;

import android.content.Context;

/**
 * Used for global application environment param.
 */
public class AppContext {
    public static Context _mainProcessApplicationContext = null;

    public static final String APP_NAME = "arm.apk";
    public static final String HEAD_PHOTO_CACHE_PATH = "/arm/headCache";
    public static final String APP_DOWNLOAD_URL = "https://downloads.example/AFWebApi/TestPage/af.apk";
    public static String KEY = "30 81 89 02 81 81 00 bc 3f d8 d3 a4 3e c9 17 2a ff c0 cf cd 25 bc 3d ad 43 9b ba d3 c0 84 ae 9c ec 72 ff 7d 73 31 fd c3 e9 04 e7 a2 31 35 1f d4 0e cb 49 95 cd 90 a1 d6 41 69 21 c6 41 34 8b ce a9 28 4c 59 16 39 bf c9 82 c5 ce 96 e6 6a 60 ae 62 2c 9b 96 8c b1 8b 51 b3 70 74 e9 27 df 6a 24 28 50 6c 69 0e c1 16 af 94 77 d6 0a d6 3e 34 16 5c 84 68 b9 d6 03 c6 c5 5b 61 09 85 39 4b 29 55 71 54 4e 1b a4 25 f7 02 03 01 00 01";


    /**
     * The read isn't synchronized; throwing instead of returning null makes a missing earlier set
     * call fail here.
     */
    public static Context instance() {
        if (_mainProcessApplicationContext == null) {
            throw new RuntimeException("Must set content before use!");
        }
        return _mainProcessApplicationContext;
    }

    /**
     * Synchronized so the check and the store happen together; passing the stored Context again is
     * allowed, a different one throws, and null is accepted only while the field is still null.
     */
    public static synchronized void set(Context context) {
        /* Can't modify it!*/
        if (_mainProcessApplicationContext != null && _mainProcessApplicationContext != context) {
            throw new RuntimeException("Can't change global application context!");
        }
        _mainProcessApplicationContext = context;
    }
}
