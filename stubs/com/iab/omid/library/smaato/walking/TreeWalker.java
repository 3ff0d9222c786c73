// Stands in for the measurement SDK's tree walker: while started, walks the active sessions'
// view trees on the main thread every 200 ms and reports a changed tree to those sessions.
package com.iab.omid.library.smaato.walking;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private static final long INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final com.iab.omid.library.smaato.c.c root = new com.iab.omid.library.smaato.c.c(new ViewTraverser());
    private final LastTree lastTree = new LastTree();
    private final Runnable walk = new Runnable() {
        @Override
        public void run() {
            d();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts walking; starting again does not add a second walk.
     */
    public void a() {
        handler.removeCallbacks(walk);
        handler.post(walk);
    }

    /**
     * Stops walking and forgets the last reported tree, so the next start reports it anew.
     */
    public void b() {
        c();
        lastTree.a(null);
    }

    /**
     * Pauses walking until the next start.
     */
    public void c() {
        handler.removeCallbacks(walk);
    }

    private void d() {
        HashSet<String> ids = new HashSet<>();
        for (com.iab.omid.library.smaato.adsession.a session : com.iab.omid.library.smaato.b.a.a().c()) {
            ids.add(session.getAdSessionId());
        }
        if (ids.isEmpty()) {
            return;
        }
        JSONObject tree = root.a((View) null);
        root.a(null, tree, new Visitor(), true);
        new com.iab.omid.library.smaato.walking.a.f(lastTree, ids, tree, SystemClock.uptimeMillis())
                .a((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the last reported tree; the report task reads and replaces it off the main thread.
     */
    private static final class LastTree implements com.iab.omid.library.smaato.walking.a.b.JsonHandler {
        private volatile JSONObject json;

        @Override
        public JSONObject b() {
            return json;
        }

        @Override
        public void a(JSONObject json) {
            this.json = json;
        }
    }

    /**
     * Adds each visited view's JSON to its parent's "childViews", then visits the views below it.
     */
    private static final class Visitor implements com.iab.omid.library.smaato.c.a.ViewVisitor {
        @Override
        public void a(View view, com.iab.omid.library.smaato.c.a traverser, JSONObject parentJson) {
            JSONObject json = traverser.a(view);
            try {
                JSONArray children = parentJson.optJSONArray("childViews");
                if (children == null) {
                    children = new JSONArray();
                    parentJson.put("childViews", children);
                }
                children.put(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            traverser.a(view, json, this, true);
        }
    }

    /**
     * Describes a view by its rectangle on screen and visits its children that count.
     */
    private static final class ViewTraverser implements com.iab.omid.library.smaato.c.a {
        @Override
        public JSONObject a(View view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return com.iab.omid.library.smaato.d.b.a(location[0], location[1], view.getWidth(), view.getHeight());
        }

        @Override
        public void a(View view, JSONObject json, ViewVisitor visitor, boolean z) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (com.iab.omid.library.smaato.d.f.c(group.getChildAt(i))) {
                        visitor.a(group.getChildAt(i), this, json);
                    }
                }
            }
        }
    }
}
