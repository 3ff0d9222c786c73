// Stands in for the ad SDK's static image ad view: a frame with a progress indicator.
package com.smaato.sdk.image.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StaticImageAdContentView extends FrameLayout {
    private final ProgressBar progressBar;

    public StaticImageAdContentView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        addView(progressBar);
    }

    public void showProgressIndicator(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }
}
