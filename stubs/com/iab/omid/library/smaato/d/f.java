// Stands in for the measurement SDK's view helpers: whether a view counts, and its depth.
package com.iab.omid.library.smaato.d;

import android.view.View;

public class f {

    /**
     * A view counts while it and every view above it are visible.
     */
    public static boolean c(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The view's depth is its z: elevation plus translation z.
     */
    public static float a(View view) {
        return view.getZ();
    }
}
