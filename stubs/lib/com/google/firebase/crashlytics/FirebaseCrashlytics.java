/* Stand-in for Firebase Crashlytics (not served): keeps the collection switch; no reports are sent. */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    static FirebaseCrashlytics instance;
    boolean collectionEnabled = true;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
