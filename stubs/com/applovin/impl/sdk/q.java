// Stands in for an ad SDK's logger q: c(tag, message) writes an info line to the log.
package com.applovin.impl.sdk;

import android.util.Log;

public class q {

    public void c(String tag, String message) {
        Log.i(tag, message);
    }
}
