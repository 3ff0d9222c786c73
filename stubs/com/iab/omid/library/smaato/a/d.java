// Stands in for the measurement SDK's volume observer: while started (a()), watches the system
// settings and tells the listener the relative volume whenever it changes; b() stops.
package com.iab.omid.library.smaato.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class d extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a settings;
    private final c listener;
    private float volume;

    public d(Handler handler, Context context, a settings, c listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.listener = listener;
    }

    public void a() {
        volume = settings.a(audioManager);
        listener.a(volume);
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void b() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float current = settings.a(audioManager);
        if (current != volume) {
            volume = current;
            listener.a(current);
        }
    }
}
