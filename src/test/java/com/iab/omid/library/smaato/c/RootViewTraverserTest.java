/*
 * Checks that c(null).a() returns the top-level parents of the sessions held in a.a().c(), ordered
 * by elevation with the lowest first, and lists each parent once. Three sessions are registered: a
 * child of the high layout, the high layout itself, and a child of the low layout. tearDown
 * empties the shared collection so later tests start without these sessions.
 */
package com.iab.omid.library.smaato.c;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootViewTraverserTest {

    @After
    public void tearDown() {
        com.iab.omid.library.smaato.b.a.a().c().clear();
    }

    @Test
    public void rootsAreOrderedByDepthOncePerRoot() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout high = new FrameLayout(context);
        // The high layout gets elevation 5 and the low one 1, so the order can be told apart from
        // the order sessions were added.
        high.setElevation(5);
        View inHigh = new View(context);
        high.addView(inHigh);
        FrameLayout low = new FrameLayout(context);
        low.setElevation(1);
        View inLow = new View(context);
        low.addView(inLow);
        Collection<com.iab.omid.library.smaato.adsession.a> sessions = com.iab.omid.library.smaato.b.a.a().c();
        // The high tree is added first, so a result of [low, high] shows the order comes from
        // elevation, not insertion.
        sessions.add(new com.iab.omid.library.smaato.adsession.a(inHigh));
        sessions.add(new com.iab.omid.library.smaato.adsession.a(high));
        sessions.add(new com.iab.omid.library.smaato.adsession.a(inLow));

        // Two sessions sit in the high tree, but high appears only once.
        assertEquals(Arrays.asList(low, high), new c(null).a());
    }
}
