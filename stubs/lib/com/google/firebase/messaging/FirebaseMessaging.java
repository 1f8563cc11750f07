/*
 * Stand-in for Firebase Cloud Messaging (not served): the push service is not rebuilt. The
 * registration token is a string generated once per process; messages reach the app only when a
 * caller (a test) hands them to the app's FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    static FirebaseMessaging instance;
    String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) token = "fcm-" + UUID.randomUUID().toString().replace("-", "");
        // Already complete here, while the library's task may finish later, after registration.
        return Tasks.forResult(token);
    }
}
