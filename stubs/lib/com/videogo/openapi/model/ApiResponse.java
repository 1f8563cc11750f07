/*
 * Stand-in for the camera vendor's SDK (com.videogo, not served; native): the parser of one camera-cloud
 * answer. Answers are JSON objects {"code": "200", "msg": ..., "data": ...}; any other code is an error.
 */
package com.videogo.openapi.model;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponse {

    public abstract Object parse(String jsonStr) throws BaseException, JSONException;

    /** True for code 200; otherwise throws the answer's code and message. */
    public boolean parseCode(String jsonStr) throws BaseException {
        String code;
        String msg;
        try {
            JSONObject json = new JSONObject(jsonStr);
            code = json.optString("code");
            msg = json.optString("msg");
        } catch (JSONException e) {
            throw new BaseException("bad answer: " + jsonStr, EzvizAPI.ERROR_BAD_ANSWER);
        }
        if ("200".equals(code)) {
            return true;
        }
        int errorCode;
        try {
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = EzvizAPI.ERROR_BAD_ANSWER;
        }
        throw new BaseException(msg, errorCode);
    }
}
