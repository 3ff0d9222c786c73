// Stands in for the measurement SDK's volume settings: a(audioManager) reads the music stream's
// volume relative to its maximum.
package com.iab.omid.library.smaato.a;

import android.media.AudioManager;

public class a {

    public float a(AudioManager audioManager) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }
}
