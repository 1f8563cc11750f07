/* Stand-in for Huawei HMS Push's message (not served): message id and data payload (as a map and as its JSON text), built with its Builder. */
package com.huawei.hms.push;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    String messageId;
    final Map<String, String> data = new HashMap<>();

    public String getMessageId() {
        return messageId;
    }

    public String getData() {
        return new JSONObject(data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public static class Builder {
        final RemoteMessage message = new RemoteMessage();

        /**
         * The recipient is dropped here, unlike HMS, whose message keeps it.
         */
        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) {
            message.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            message.data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            message.data.clear();
            message.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return message;
        }
    }
}
