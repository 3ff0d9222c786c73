// Stands in for the measurement SDK's view traverser: a(view) describes a view as JSON, and
// a(view, json, visitor, z) hands the views below it to the visitor.
package com.iab.omid.library.smaato.c;

import android.view.View;

import org.json.JSONObject;

public interface a {
    JSONObject a(View view);

    void a(View view, JSONObject json, ViewVisitor visitor, boolean z);

    interface ViewVisitor {
        void a(View view, a traverser, JSONObject parentJson);
    }
}
