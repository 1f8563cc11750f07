/*
 * Serializable holder for an event's error details: three strings, set through setters and read as
 * public fields.
 */
package com.peldevo.arm.entity;

import java.io.Serializable;

/**
 * The error part of a tracking event: code, description and the original error text.
 */
public class IMetisError implements Serializable {
    public String code;
    public String description;
    public String originalError;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOriginalError(String originalError) {
        this.originalError = originalError;
    }
}
