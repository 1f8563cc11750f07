/* Stand-in for Firebase Cloud Messaging's message (not served): sender and data payload, built with its Builder (the notification part is never filled here). */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    String from;
    final Map<String, String> data = new HashMap<>();
    Notification notification;

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        String body;

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        final RemoteMessage message = new RemoteMessage();

        public Builder(String from) {
            // The library takes this as the recipient, rejects an empty one and leaves getFrom
            // unset. Here it becomes getFrom, with no check.
            message.from = from;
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
