// Stands in for the ad SDK's rich media web view: only its Callback.
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView {

    public interface Callback {
        void onUrlClicked(String url);

        void onAdViolation(String violationType, String url);
    }
}
