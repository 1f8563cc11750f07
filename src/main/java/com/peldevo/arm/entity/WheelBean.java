/*
 * Pairs the text shown with the key returned on selection; content has a setter but no getter
 * here.
 */
package com.peldevo.arm.entity;

/**
 * One row of a single-choice wheel: the text shown and the key reported for it.
 */
public class WheelBean {
    public String key;
    public String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
