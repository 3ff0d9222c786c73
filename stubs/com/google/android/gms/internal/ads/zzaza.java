// Stands in for the ads client's logging helper zzaza: zzc(message, cause) logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzaza {
    private static final String TAG = "Ads";

    public static void zzc(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
