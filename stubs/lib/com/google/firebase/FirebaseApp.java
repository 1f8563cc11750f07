/* Stand-in for Firebase (com.google.firebase, not served): the default app, which only keeps the context it was started with. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    static FirebaseApp defaultApp;
    final Context context;

    FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never null here, while the library returns null when no options resource is found.
        if (defaultApp == null) defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
