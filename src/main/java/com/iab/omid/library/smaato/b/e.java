package com.iab.omid.library.smaato.b;

import android.content.Context;
import android.os.Handler;

/**
 * This class controls and broadcasts changes in the audio volume
 * The class is implemented as a singleton and its initialization MUST be called prior to use
 */
public class e implements com.iab.omid.library.smaato.a.c, b.a {
    /**
     * Lazily created singleton without locking, so a() is meant to be called from one thread.
     */
    public static e instance = null;
    public final com.iab.omid.library.smaato.a.e c;
    public final com.iab.omid.library.smaato.a.b d;
    public com.iab.omid.library.smaato.a.d e;
    public float volume = 0;
    public a f;

    /**
     * Single Ctor
     *
     * @param observerFactory Component factory
     * @param settingsProvider provider of the settings passed to the observer
     */
    public e(com.iab.omid.library.smaato.a.e observerFactory, com.iab.omid.library.smaato.a.b settingsProvider) {

        this.c = observerFactory;
        this.d = settingsProvider;
    }

    /**
     * Returns the single instance of this class
     *
     * @return instance
     */
    public static e a() {

        if (instance == null) {
            com.iab.omid.library.smaato.a.b settingsProvider = new com.iab.omid.library.smaato.a.b();
            com.iab.omid.library.smaato.a.e observerFactory = new com.iab.omid.library.smaato.a.e();
            instance = new e(observerFactory, settingsProvider);
        }

        return instance;
    }

    /**
     * Session registry is fetched lazily on first use and then cached in f.
     */
    private a e() {
        if (f == null) {
            f = a.a();
        }

        return f;
    }

    /**
     * Volume Change listener
     * @param volume relative volume
     */
    @Override
    public void a(float volume) {

        // Stored before notifying, so d() already returns the new volume while sessions are being
        // updated.
        this.volume = volume;

        // send volume update notification to adsessions
        for (com.iab.omid.library.smaato.adsession.a session : e().c()) {
            session.getAdSessionStatePublisher().a(volume);
        }
    }

    /**
     * Creates the volume observer
     * @param context application context
     */
    public void a(Context context) {
        com.iab.omid.library.smaato.a.a settingsHelper = d.a();
        // Factory builds the observer on a Handler bound to the calling thread's Looper, so this
        // must run on a thread that has one, such as main.
        e = c.a(new Handler(), context, settingsHelper, this);
    }

    /**
     * Called by the screen monitor: active resumes the tree walker, inactive pauses it.
     */
    @Override
    public void a(boolean appActive) {

        // notify view walker about state
        if (appActive) {
            com.iab.omid.library.smaato.walking.TreeWalker.getInstance().a();
        } else {
            com.iab.omid.library.smaato.walking.TreeWalker.getInstance().c();
        }
    }

    /**
     * Start tracking volume changes
     */
    public void b() {
        // Listener is set before starting, because the monitor's stop clears it.
        b.a().a(this);
        b.a().b();
        // The monitor reports changes only, so a walker start is needed when the app is already
        // active at start.
        if (b.a().d()) {
            com.iab.omid.library.smaato.walking.TreeWalker.getInstance().a();
        }
        // Starts the volume observer; it needs a(Context) to have run first or e is null.
        e.a();
    }

    /**
     * Stop tracking volume changes
     */
    public void c() {
        // Walker is stopped before the monitor, so it is not left paused rather than stopped.
        com.iab.omid.library.smaato.walking.TreeWalker.getInstance().b();
        b.a().c();
        e.b();
    }

    /**
     * Get the current volume
     *
     * @return float volume
     */
    public float d() {
        return volume;
    }
}
