/*
 * Static helpers for raw socket text: one tests for an acknowledgement marker, the other pulls the
 * message id from a JSON body.
 */
package com.peldevo.foundation.SocketEvent;

import com.peldevo.foundation.ESocketMessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketMsgParserUtils {

    public static ESocketMessageType[] notificationParserToStrTypes = new ESocketMessageType[]{
            ESocketMessageType.Defence_change
    };

    public static ESocketMessageType[] notificationParserToError = new ESocketMessageType[]{
            ESocketMessageType.Error_defence_change,
            ESocketMessageType.Error_cancel_alarm
    };

    public static ESocketMessageType[] notificationOEM = new ESocketMessageType[]{
            ESocketMessageType.Cancel_alarm
    };

    public static boolean isACKResponse(String text) {
        // Case-sensitive substring test, so ACK anywhere in the text matches.
        return text.contains("ACK");
    }

    public static String parserMsgId(String msgJson) throws JSONException {
        // Skips any prefix before the first brace, so X{"MessageId":"7"} yields 7; with no brace,
        // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        int start = msgJson.indexOf("{");
        String newMsg = msgJson.substring(start);
        JSONObject jsonObject = new JSONObject(newMsg);
        // Throws JSONException when MessageId is absent.
        return jsonObject.getString("MessageId");
    }
}
