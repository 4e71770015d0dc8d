/*
 * Reports screen views and exceptions as Android log lines under one tag, at info level for views.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.util.Log;

/**
 * Screen views and failures, written to the Android log (no analytics service here).
 */
public class GOMetricsManager {

    private static final String TAG = "GOMetricsManager";

    private GOMetricsManager() {
    }

    /**
     * Each call returns a new instance with no state.
     */
    public static GOMetricsManager from(Context context) {
        return new GOMetricsManager();
    }

    public void sendView(String name) {
        Log.i(TAG, "view: " + name);
    }

    /**
     * Fatal exceptions are logged as errors; the others are logged as warnings.
     */
    public void sendException(String description, boolean fatal) {
        if (fatal) {
            Log.e(TAG, "exception: " + description);
        } else {
            Log.w(TAG, "exception: " + description);
        }
    }
}
