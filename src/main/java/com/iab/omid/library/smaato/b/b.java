/*
 * Tracks whether the app counts as active from screen-off, screen-on and user-present broadcasts,
 * and pushes that flag to every ad session returned by a.a().b() and to one optional listener.
 * a(Context) must run before b(), because b() registers the receiver on the stored application
 * context. The monitoring flag lives in d and the inactive flag in e; changes are forwarded only
 * while d is true. c() unregisters the receiver, clears both flags and drops the listener. One
 * shared instance is exposed through a().
 */
package com.iab.omid.library.smaato.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

public class b {

    @SuppressLint({"StaticFieldLeak"})
    public static b instance = new b();
    public Context context;
    public BroadcastReceiver c;
    public a f;
    /**
     * Set by b() and cleared by c(); while false, state changes are still recorded but not sent.
     */
    public boolean d;
    /**
     * True means inactive. It starts false, so the app counts as active until a screen-off
     * broadcast arrives.
     */
    public boolean e;

    /**
     * Default Ctor
     *
     */
    public b() {
    }

    public static b a() {
        return instance;
    }

    /**
     * Init the monitor
     *
     * @param context Application Context
     */
    public void a(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sets a listener to receive Application paused/resumed notifications
     *
     * @param listener object implementing the listener interface
     */
    public void a(a listener) {
        this.f = listener;
    }

    /**
     * Starts monitoring the Application state.
     */
    public void b() {

        e();
        d = true;

        // Sends the current state right away, so sessions learn it without waiting for a
        // broadcast.
        g();
    }

    /**
     * Stops monitoring the application state
     */
    public void c() {
        f();
        d = false;
        e = false;
        f = null;
    }

    /**
     * Returns the current state of the Application.
     *
     * @return <code>true</code> if the Application is active, <code>false</code> if the Application
     *         has become inactive.
     */
    public boolean d() {
        return !e;
    }

    /**
     * Receives Application paused/resumed notifications
     */
    public interface a {
        void a(boolean appActive);
    }

    private void a(boolean paused) {
        // Repeated broadcasts with the same meaning, such as two screen-off events, change nothing
        // and notify no one.
        if (this.e != paused) {
            this.e = paused;
            if (d) {
                g();
                if (f != null) {
                    f.a(d());
                }
            }
        }
    }

    private void e() {
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null){ return; }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    a(true);
                    return;
                }

                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    a(false);
                    return;
                }

                // A screen-on while the keyguard still blocks input leaves the app inactive; it
                // becomes active only when USER_PRESENT arrives after unlock.
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (km != null && !km.inKeyguardRestrictedInputMode()) {
                        a(false);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(c, filter);
    }

    private void f() {
        // The guard means c() does nothing if monitoring never started or has already stopped.
        if (context != null && c != null) {
            context.unregisterReceiver(c);
            c = null;
        }
    }

    private void g() {
        boolean appActive = !e;
        for (com.iab.omid.library.smaato.adsession.a session : com.iab.omid.library.smaato.b.a.a().b()) {
            session.getAdSessionStatePublisher().a(appActive);
        }
    }
}
