/*
 * Keeps a map of host to (key to Cookie) in memory as the read path and mirrors every change into
 * SharedPreferences. The constructor rebuilds the map from the preferences, add updates both
 * copies, get filters the in-memory copy, and removeAll wipes both. All public methods are
 * synchronized on the store, so calls from several network threads see one consistent map.
 */
package com.peldevo.getway.net.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in memory and in the preferences file "CookiePrefsFile" so they outlive the
 * process: per host the key host lists its cookie keys, and "cookie_" + key holds the cookie
 * serialized with SerializableOkHttpCookies, as hex. Expired cookies are dropped when read.
 */
public class PersistentCookieStore {

    private static final String PREFS = "CookiePrefsFile";
    private static final String COOKIE_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    /**
     * Linked maps keep insertion order, so both the saved key list and get's result keep the order
     * in which cookies were first added.
     */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only host-list entries are read here. Cookie entries are skipped and instead loaded
            // by name through their host's list; values that are not strings are ignored.
            if (entry.getKey().startsWith(COOKIE_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                // A cookie that is missing or fails to decode is left out, but its host is still
                // restored.
                Cookie cookie = decode(prefs.getString(COOKIE_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * Stores the cookie for the url's host, replacing one of the same name and domain; an expired
     * cookie removes it instead.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        // The host's map is created on its first cookie.
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        String name = key(cookie);
        SharedPreferences.Editor editor = prefs.edit();
        // An already expired cookie deletes any stored cookie with the same key instead of being
        // saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(name);
            editor.remove(COOKIE_PREFIX + name);
        } else {
            hostCookies.put(name, cookie);
            editor.putString(COOKIE_PREFIX + name, encode(cookie));
        }
        // The host's key list is rewritten on every add, removals included, so it always matches
        // the in-memory map.
        editor.putString(host, TextUtils.join(",", hostCookies.keySet()));
        // apply writes in the background; the memory map is already updated, so get sees the
        // change at once.
        editor.apply();
    }

    /**
     * The live cookies stored for the url's host that match the url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies.values()) {
                // Expiry is checked again when reading, since a cookie may have expired after it
                // was stored. matches filters by the url's domain, path and scheme.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        // Clears the whole preferences file, host lists and cookie entries alike.
        prefs.edit().clear().apply();
        cookies.clear();
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes.toByteArray()) {
                // Each byte becomes two hex digits so the bytes can be stored as a preferences
                // string; & 0xff turns byte -1 into "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static Cookie decode(String hex) {
        if (hex == null) {
            return null;
        }
        try {
            // Two hex characters make one byte; an odd trailing character is ignored.
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            // Data that does not parse or deserialize gives null, and the caller skips that
            // cookie.
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            return null;
        }
    }
}
