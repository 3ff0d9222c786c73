// Stands in for the ad SDK's main thread scheduler: a(task) runs the task on the main thread.
package com.smaato.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable task) {
        handler.post(task);
    }
}
