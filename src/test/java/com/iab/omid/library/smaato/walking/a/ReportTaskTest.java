/*
 * Runs two f tasks and one e task against the sessions in a.a().b(), with only the named session's
 * id in ids. It then checks what lands on that session's publisher. The first f stores the tree
 * JSON and time 1, a second f with an equal tree changes nothing, and e stores the same JSON as an
 * event message with time 3. The other session, absent from ids, never gets a tree message. The
 * shared JsonHandler keeps the last JSON passed to its a method and returns it from b.
 */
package com.iab.omid.library.smaato.walking.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTaskTest {

    @After
    public void tearDown() {
        // a.a() is a singleton, so its session collection is emptied for later tests.
        com.iab.omid.library.smaato.b.a.a().b().clear();
    }

    @Test
    public void treeIsReportedOnceToNamedSessionsAndStateAlways() {
        com.iab.omid.library.smaato.adsession.a named = new com.iab.omid.library.smaato.adsession.a(null);
        com.iab.omid.library.smaato.adsession.a other = new com.iab.omid.library.smaato.adsession.a(null);
        com.iab.omid.library.smaato.b.a.a().b().addAll(Arrays.asList(named, other));
        // Only the named session's id is listed, so only that session's publisher may receive the
        // tree.
        HashSet<String> ids = new HashSet<>(Collections.singleton(named.getAdSessionId()));
        b.JsonHandler last = new b.JsonHandler() {
            JSONObject json;

            @Override
            public JSONObject b() {
                return json;
            }

            @Override
            public void a(JSONObject json) {
                this.json = json;
            }
        };
        JSONObject tree = com.iab.omid.library.smaato.d.b.a(0, 0, 10, 20);
        AdSessionStatePublisher publisher = named.getAdSessionStatePublisher();

        f first = new f(last, ids, tree, 1);
        // Calls a() and feeds its result straight into a(result), running both steps in order on
        // the test thread.
        first.a(first.a());
        // This tree is a separate but equal object with a later time of 2.
        f unchanged = new f(last, ids, com.iab.omid.library.smaato.d.b.a(0, 0, 10, 20), 2);
        unchanged.a(unchanged.a());
        assertEquals(tree.toString(), publisher.treeMessage);
        // messageTime is still 1, which shows the second run with an equal tree left the publisher
        // untouched.
        assertEquals(1, publisher.messageTime, 0);
        assertNull(other.getAdSessionStatePublisher().treeMessage);

        e state = new e(last, ids, tree, 3);
        state.a(state.a());
        assertEquals(tree.toString(), publisher.eventMessage);
        // e stores the tree as an event message and moves the time on to 3.
        assertEquals(3, publisher.messageTime, 0);
    }
}
