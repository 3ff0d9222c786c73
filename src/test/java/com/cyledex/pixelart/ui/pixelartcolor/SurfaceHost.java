package com.cyledex.pixelart.ui.pixelartcolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Plays the window's part that Robolectric leaves out for ColorSurfaceView: a surface that is
 * valid and draws into a bitmap, handed to the view as Android does once the view is laid out.
 */
public final class SurfaceHost {
    private SurfaceHost() {
    }

    /** Gives the laid-out view a surface and starts its rendering; returns what it shows. */
    public static Bitmap attach(ColorSurfaceView view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Surface surface = new Surface(new SurfaceTexture(0)) {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        view.holder = new SurfaceHolder() {
            @Override public void addCallback(Callback callback) { }
            @Override public void removeCallback(Callback callback) { }
            @Override public boolean isCreating() { return false; }
            @Override public void setType(int type) { }
            @Override public void setFixedSize(int width, int height) { }
            @Override public void setSizeFromLayout() { }
            @Override public void setFormat(int format) { }
            @Override public void setKeepScreenOn(boolean screenOn) { }
            @Override public Canvas lockCanvas() { return new Canvas(screen); }
            @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
            @Override public void unlockCanvasAndPost(Canvas canvas) { }
            @Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
            @Override public Surface getSurface() { return surface; }
        };
        view.surfaceCreated(view.holder);
        return screen;
    }
}
