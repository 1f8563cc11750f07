/*
 * Base for beans that are Serializable and can render themselves as JSON.
 */
package com.peldevo.getway.entity.commons;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String getObjectJsonStr(){
        // A default Gson is built on each call, so null fields are left out and the runtime
        // subclass's fields are written.
        return new Gson().toJson(this);
    }
}
