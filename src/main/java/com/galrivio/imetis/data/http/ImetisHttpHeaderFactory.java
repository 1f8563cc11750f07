/*
 * Builds the HTTP headers for the upload and token requests as a SparseArray of ImetisHttpHeader.
 * In manual-auth mode it returns only the custom header fields taken from IMetis. In automatic
 * mode it returns one Authorization header: Basic client credentials for type AUTHO, or the stored
 * token type and access token for any other type. The same static array is cleared and refilled on
 * every call, so an array returned earlier changes when the method is called again.
 */
package com.galrivio.imetis.data.http;

import android.content.Context;
import android.util.Base64;
import android.util.SparseArray;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImetisHttpHeaderFactory {
    public static final int AUTHO = 0;
    public static final int TOKEN = 1;


    /**
     * Shared by every caller and rebuilt on each createHeader call; it is not safe to hold across
     * calls or threads.
     */
    public static SparseArray<ImetisHttpHeader> headers = new SparseArray<>();


    public static SparseArray<ImetisHttpHeader> createHeader(Context context, int type) {
        // In manual-auth mode the type argument is ignored, and the custom fields are stored under
        // keys 1 to n in iteration order, because count is incremented before each put.
        if (!IMetis.getInstance().isAutomaticAuth()) {


            headers.clear();

            Map<String, String> headersFieldsMap = new HashMap<>();


            headersFieldsMap.clear();


            Map<String, String> extraMap = IMetis.getInstance().getCustomHTTPHeaderField();

            // With no custom map the cleared array is returned, so requests go out with no extra
            // headers.
            if (extraMap != null) {
                ImetisHttpHeader headerXContent;
                Set<Map.Entry<String, String>> entrySet = extraMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    count++;
                    Map.Entry<String, String> next = iterator.next();

                    headerXContent = new ImetisHttpHeader(next.getKey(), next.getValue());

                    headers.put(count, headerXContent);
                }

            }


            return headers;
        }


        // Because the array was just cleared, the lookup below always finds nothing, so the header
        // is rebuilt from current values on every call.
        headers.clear();


        ImetisHttpHeader header = headers.get(type);

        if (header == null) {
            if (type == AUTHO) {
                // Base64 of "client_id:client_secret" with NO_WRAP, so the value has no line
                // breaks.
                String authorization = ("Basic " + Base64.encodeToString((IMetis.getInstance().getClient_id() + ":" + IMetis.getInstance().getClient_secret()).getBytes(), Base64.NO_WRAP));
                header = new ImetisHttpHeader("Authorization", authorization);
                headers.put(type, header);
            } else {

                String accessToken = getToken(context);

                String tokenType = getTokenType(context);

                // For example, a stored token type "bearer" and access token "abc" give "bearer
                // abc"; if neither is stored, the value is a single space.
                String authorization = tokenType + " " + accessToken;

                header = new ImetisHttpHeader("Authorization", authorization);
                headers.put(type, header);
            }

        }

        return headers;


    }


    /**
     * Reads the access token saved by authen, or an empty string if none has been saved.
     */
    public static String getToken(Context context) {

        String token = "";
        token = SharedPreferencesUtil.getString(context, "access_token", "");

        return token;
    }

    public static String getTokenType(Context context) {

        String token = "";
        token = SharedPreferencesUtil.getString(context, "token_type", "");

        return token;
    }


}
