/*
 * Plain holder for a setup failure's integer code, its description and the underlying error text,
 * filled through setters.
 */
package com.peldevo.arm.entity;

/**
 * Why a camera setup step failed: the same fields as IMetisError, with a numeric code.
 */
public class SetUpErrorBean {
    public int code;
    public String description;
    public String originalError;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOriginalError(String originalError) {
        this.originalError = originalError;
    }
}
