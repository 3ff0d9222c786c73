/*
 * Checks that screen-off and user-present broadcasts, sent after the test calls into the b
 * singleton, change appActive on a registered session's publisher and reach the listener as false
 * then true. It also checks that the float given to e.a().a shows up as that publisher's volume.
 * The singletons outlive a test, so tearDown calls b.a().c() and empties both session collections
 * of a.a().
 */
package com.iab.omid.library.smaato.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateMonitorTest {

    @After
    public void tearDown() {
        b.a().c();
        a.a().b().clear();
        a.a().c().clear();
    }

    @Test
    public void screenOffThenUserPresentReachSessionsAndListener() {
        Context context = RuntimeEnvironment.getApplication();
        com.iab.omid.library.smaato.adsession.a session = new com.iab.omid.library.smaato.adsession.a(null);
        // The same session goes into both collections of a.a().
        a.a().b().add(session);
        a.a().c().add(session);
        AdSessionStatePublisher publisher = session.getAdSessionStatePublisher();
        List<Boolean> heard = new ArrayList<>();
        // The context and the listener are supplied and b() is called before any broadcast is
        // sent.
        b.a().a(context);
        b.a().a(heard::add);
        b.a().b();

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // sendBroadcast only queues delivery, so the main looper must be idled before appActive is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(publisher.appActive);
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(publisher.appActive);
        // The listener must hear exactly two events, in broadcast order.
        assertEquals(Arrays.asList(false, true), heard);

        e.a().a(0.25f);
        assertEquals(0.25f, publisher.volume, 0f);
    }
}
