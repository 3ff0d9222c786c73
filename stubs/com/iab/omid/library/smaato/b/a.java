// Stands in for the measurement SDK's session registry: b() holds every ad session, c() the
// active ones; sessions are registered by adding them to these collections.
package com.iab.omid.library.smaato.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    private static final a INSTANCE = new a();
    private final ArrayList<com.iab.omid.library.smaato.adsession.a> sessions = new ArrayList<>();
    private final ArrayList<com.iab.omid.library.smaato.adsession.a> activeSessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public Collection<com.iab.omid.library.smaato.adsession.a> b() {
        return sessions;
    }

    public Collection<com.iab.omid.library.smaato.adsession.a> c() {
        return activeSessions;
    }
}
