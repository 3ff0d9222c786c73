/*
 * CoordinatorLayout behavior that slides a floating action button off the bottom edge while
 * content scrolls down and slides it back when content scrolls up. It only joins vertical nested
 * scrolls, and it moves the button by animated translation, so the button keeps its layout space
 * and visibility.
 */
package com.cyledex.pixelart.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabFloatOnScroll extends FloatingActionButton.Behavior
{
    /**
     * The Context and AttributeSet signature lets the behavior be named in a layout; both
     * arguments are unused.
     */
    public FabFloatOnScroll(Context context, AttributeSet attrs) { /* Dummy */ }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (dyConsumed > 0)
        {
            // user scrolled down

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
            // Translating by the height plus the bottom margin moves the button fully below its
            // resting spot, e.g. a 56 px button with a 16 px margin moves 72 px.
            int fabBottomMargin = layoutParams.bottomMargin;
            child.animate().translationY(child.getHeight() + fabBottomMargin)
                    .setInterpolator(new LinearInterpolator()).start();
        }
        else if (dyConsumed < 0)
        {
            // user scrolled up

            child.animate().translationY(0)
                    .setInterpolator(new LinearInterpolator()).start();
        }
    }
}
