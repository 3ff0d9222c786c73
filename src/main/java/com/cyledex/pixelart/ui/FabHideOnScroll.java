/*
 * CoordinatorLayout behavior that hides a floating action button while content scrolls down and
 * shows it again when content scrolls up, reacting only to vertical nested scrolls.
 */
package com.cyledex.pixelart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabHideOnScroll extends FloatingActionButton.Behavior
{
    /**
     * Constructor signature used when the behavior is named in a layout; both arguments are
     * unused.
     */
    public FabHideOnScroll(Context context, AttributeSet attrs) { /* Dummy */ }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Visibility is checked first, so hide runs only on a visible button and show only on one
        // that is GONE. A button in any other state, such as INVISIBLE, is left alone.
        if (child.getVisibility() == View.VISIBLE && dyConsumed > 0)
        {
            //user scrolled down, hide the FAB
            child.hide();
        }
        else if (child.getVisibility() == View.GONE && dyConsumed < 0)
        {
            //user scrolled up, show the FAB
            child.show();
        }
    }
}
