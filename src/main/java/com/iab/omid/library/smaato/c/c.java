package com.iab.omid.library.smaato.c;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.smaato.d.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * Traverser that locates and traverses the root views of the ad sessions' views.
 */
public class c implements a {
    public final a delegate;

    public c(a delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a list of view roots that need to be traversed, sorted by f.a
     */
    @NonNull
    public ArrayList<View> a() {
        // Roots are kept ordered by ascending f.a depth by insertion sort, and equal depths keep
        // session order.
        ArrayList<View> rootViews = new ArrayList<>();
        com.iab.omid.library.smaato.b.a root = com.iab.omid.library.smaato.b.a.a();
        if (root != null) {
            Collection<com.iab.omid.library.smaato.adsession.a> adSessions = root.c();
            // Avoids multiple traversals of the same hierarchy.
            IdentityHashMap<View, View> traversedRootViews = new IdentityHashMap<>(adSessions.size() * 2 + 3);
            for (com.iab.omid.library.smaato.adsession.a adSession : adSessions) {
                View topmostView = adSession.c();
                // Sessions without a view, or whose view fails f.c, are skipped.
                if (topmostView != null && f.c(topmostView)) {
                    View rootView = topmostView.getRootView();
                    if (rootView != null && !traversedRootViews.containsKey(rootView)) {
                        traversedRootViews.put(rootView, rootView);
                        float rootViewDepth = f.a(rootView);

                        int index;
                        // Walks back from the end past every root deeper than this one; empty loop
                        // body. Example: depths [1,3] and new 2 give index 1, so [1,2,3].
                        for (index = rootViews.size(); index > 0 && f.a(rootViews.get(index - 1)) > rootViewDepth; --index) {
                        }

                        rootViews.add(index, rootView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public JSONObject a(View view) {
        // The virtual top node carries an all-zero rectangle, since its children are the real
        // roots.
        return com.iab.omid.library.smaato.d.b.a(0, 0, 0, 0);
    }

    /**
     * Visits each of the root views returned by a(), in that order.
     */
    @Override
    public void a(View view, JSONObject jsonObject, a.ViewVisitor visitor, boolean z) {
        for (View rootView : this.a()) {
            visitor.a(rootView, this.delegate, jsonObject);
        }

    }
}
