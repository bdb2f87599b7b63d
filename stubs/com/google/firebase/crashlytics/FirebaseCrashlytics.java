// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics: records to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Only logs the setting, which Crashlytics would keep and apply.
        Log.i(TAG, "Crashlytics collection " + (enabled ? "enabled" : "disabled"));
    }
}
