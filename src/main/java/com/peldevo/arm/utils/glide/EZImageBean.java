/*
 * Holds the two values a request for an encrypted camera picture needs and gives them value
 * equality, so an image cache can match requests by content.
 */
package com.peldevo.arm.utils.glide;

import android.text.TextUtils;

/**
 * Image model of a camera picture that is stored encrypted: its URL and the device password. Two
 * beans with the same URL and password are the same image.
 */
public class EZImageBean {
    private String url;
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EZImageBean)) {
            return false;
        }
        EZImageBean other = (EZImageBean) o;
        // TextUtils.equals counts two nulls as equal, so beans that lack a URL or a password still
        // compare.
        return TextUtils.equals(url, other.url) && TextUtils.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31*h(url)+h(password), using 0 for a null field, so beans that
        // are equal under equals always share a hash; two all-null beans both hash to 0.
        return 31 * (url == null ? 0 : url.hashCode()) + (password == null ? 0 : password.hashCode());
    }
}
