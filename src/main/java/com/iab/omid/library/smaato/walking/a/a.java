/*
 * Base for walking tasks that carry a JSON payload, a timestamp in c, and their own copy of the
 * target ad session ids.
 */
package com.iab.omid.library.smaato.walking.a;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {

    public final HashSet<String> adSessionIds;
    public final JSONObject json;
    public final double c;

    public a(JsonHandler handler,HashSet<String> adSessionIds, JSONObject json, double timestamp) {
        super(handler);
        this.adSessionIds = new HashSet<>(adSessionIds);
        this.json = json;
        this.c = timestamp;
    }
}
