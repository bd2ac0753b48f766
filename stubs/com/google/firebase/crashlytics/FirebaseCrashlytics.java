/*
 * Stand-in for Firebase Crashlytics, which is not served here and whose service can't be had.
 * It holds only what utils.Utils calls and writes each message to the Android log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.e("FirebaseCrashlytics", message);
    }
}
