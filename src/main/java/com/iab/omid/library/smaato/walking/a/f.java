/*
 * Background task that checks a captured view-tree JSON against the handler's stored JSON. When
 * the check fails, it stores the new JSON and returns its text. Back on the main thread, it hands
 * that text and the timestamp c to the ad sessions whose ids it holds.
 */
package com.iab.omid.library.smaato.walking.a;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A class to represent an asynchronous task that reports view tree Json only when it has changed
 *
 */
public class f extends com.iab.omid.library.smaato.walking.a.a {

    public f(JsonHandler handler, HashSet<String> adSessionIds, JSONObject json, double timestamp) {
        super(handler, adSessionIds, json, timestamp);
    }

    /**
     * Notifies the ad sessions with the respective event message
     */
    private void b(String message) {
        com.iab.omid.library.smaato.b.a root = com.iab.omid.library.smaato.b.a.a();
        if (root != null) {
            for (com.iab.omid.library.smaato.adsession.a session : root.b()) {
                if (adSessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().a(message,c);
                }
            }
        }
    }

    public String a(Object ... params) {
        // When this check against the handler's current JSON is true, the task yields null and
        // leaves the handler unchanged.
        if (com.iab.omid.library.smaato.d.b.b(json, d.b())) {
            return null;
        }
        d.a(json);
        return json.toString();
    }

    @Override
    public void a(String s) {
        // A null or empty result notifies no session, but the completion listener is still called
        // below.
        if (!TextUtils.isEmpty(s)) {
            b(s);
        }
        super.a(s);
    }

    @Override
    public Object doInBackground(Object[] params) {
        return a(params);
    }

    @Override
    public void onPostExecute(Object result){
        super.onPostExecute(result);
    }
}
