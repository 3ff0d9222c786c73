package com.cyledex.pixelart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The two FAB behaviours: a scroll down hides the button or slides it off, a scroll up brings it
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class FabOnScrollTest {

	private CoordinatorLayout coordinator;
	private FloatingActionButton fab;
	private View target;

	/**
	 * A laid-out activity holding a CoordinatorLayout with a scrolling view and a FAB that uses
	 * behavior.
	 */
	private void setUp(CoordinatorLayout.Behavior<FloatingActionButton> behavior) {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
		AppCompatActivity activity = controller.get();
		coordinator = new CoordinatorLayout(activity);
		target = new View(activity);
		coordinator.addView(target, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		fab = new FloatingActionButton(activity);
		CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 16;
		params.setBehavior(behavior);
		coordinator.addView(fab, params);
		activity.setContentView(coordinator);
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A vertical nested scroll by dy through the CoordinatorLayout, then time for the animations.
	 */
	private void scroll(int dy) {
		coordinator.onStartNestedScroll(target, target, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
		coordinator.onNestedScroll(target, 0, dy, 0, 0, ViewCompat.TYPE_TOUCH);
		coordinator.onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void hideOnScroll() {
		FabHideOnScroll behavior = new FabHideOnScroll(null, null);
		setUp(behavior);

		scroll(10);
		assertEquals(View.GONE, fab.getVisibility());
		// CoordinatorLayout 1.1.0 sends no nested scroll to a GONE child, so the scroll up is
		// given to the behaviour directly.
		behavior.onNestedScroll(coordinator, fab, target, 0, -10, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, fab.getVisibility());
	}

	@Test
	public void floatOnScroll() {
		setUp(new FabFloatOnScroll(null, null));

		scroll(10);
		assertTrue(fab.getHeight() > 0);
		assertEquals(fab.getHeight() + 16, fab.getTranslationY(), 0.5f);
		scroll(-10);
		assertEquals(0f, fab.getTranslationY(), 0.5f);
	}
}
