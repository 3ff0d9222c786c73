// Stands in for an ad SDK's logger ah: a(message) logs at debug level, b(message) at error level.
package com.my.target;

import android.util.Log;

public class ah {
    private static final String TAG = "myTarget";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message) {
        Log.e(TAG, message);
    }
}
