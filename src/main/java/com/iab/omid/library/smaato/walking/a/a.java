package com.iab.omid.library.smaato.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {

    public final HashSet<String> a_4;
    public final JSONObject b_3;
    public final double c;

    public a(b_2 handler,HashSet<String> adSessionIds, JSONObject json, double timestamp) {
        super(handler);
        // Copied, so later changes to the caller's set do not change which sessions this task
        // reports to.
        this.a_4 = new HashSet<>(adSessionIds);
        this.b_3 = json;
        this.c = timestamp;
    }
}
