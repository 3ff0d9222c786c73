// Stands in for the measurement SDK's JSON helpers: a rectangle as JSON, and JSON equality.
package com.iab.omid.library.smaato.d;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Equal when both are null or both have the same text; the walker builds its trees in one
     * order, so equal trees have equal text.
     */
    public static boolean b(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }
}
