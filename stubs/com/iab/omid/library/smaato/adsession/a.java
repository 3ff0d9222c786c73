// Stands in for the measurement SDK's ad session: an id, the ad's view and its state publisher.
package com.iab.omid.library.smaato.adsession;

import android.view.View;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

import java.util.UUID;

public class a {
    private final String id = UUID.randomUUID().toString();
    private final View view;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a(View view) {
        this.view = view;
    }

    public String getAdSessionId() {
        return id;
    }

    /**
     * The ad's view, or null when the session has none.
     */
    public View c() {
        return view;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
