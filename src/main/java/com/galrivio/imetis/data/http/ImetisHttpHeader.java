/*
 * Plain name/value pair; ImetisHttpUtils.execute sets each with Request.Builder.header, so a later
 * pair with the same name replaces an earlier one.
 */
package com.galrivio.imetis.data.http;

/**
 * One request header (name, value).
 */
public class ImetisHttpHeader {
    public String name;
    public String value;

    public ImetisHttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
