package com.iab.omid.library.smaato.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A class to represent an asynchronous task to process state-change related Json objects
 *
 */
public class e extends com.iab.omid.library.smaato.walking.a.a {

    public e(JsonHandler handler, HashSet<String> adSessionIds, JSONObject json, double timestamp) {
        super(handler, adSessionIds, json, timestamp);
    }

    /**
     * Notifies the ad sessions with the respective event message
     */
    private void b(String message) {
        com.iab.omid.library.smaato.b.a root = com.iab.omid.library.smaato.b.a.a();
        if (root != null) {
            for (com.iab.omid.library.smaato.adsession.a session : root.b()) {
                // Only sessions whose id was captured when the task was built get the event, with
                // the task's timestamp.
                if (adSessionIds.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().b(message,c);
                }
            }
        }
    }

    public String a(Object ... params) {
        // the params are ignored; returns this object's Json
        return json.toString();
    }

    @Override
    public void a(String s) {
        // Sessions are told before the listener learns the task is finished.
        b(s);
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
