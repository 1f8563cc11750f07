/*
 * Serves as OkHttp's cookie jar, storing every cookie a response sets in a PersistentCookieStore
 * keyed by URL and returning the matching ones for each new request.
 */
package com.peldevo.getway.net.commons;

import com.peldevo.foundation.AppContext;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 会话管理类，
 * 使用主要用于存cookie
 */

public class CookiesManager implements CookieJar {

    /**
     * Built with the application context when this jar is constructed, which happens as
     * NetManager's static client is created.
     */
    public final PersistentCookieStore cookieStore = new PersistentCookieStore(AppContext.instance());

    public void clearCookies() {
        cookieStore.removeAll();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
            }
        }

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url);

        return cookies;
    }
}
