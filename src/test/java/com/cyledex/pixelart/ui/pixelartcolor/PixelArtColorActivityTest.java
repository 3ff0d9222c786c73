/*
 * Tests the colouring screen with pictures loaded from the database. Every controller built is
 * recorded in opened, so tearDown can pause each colour surface, and the banner network is reset
 * to 2 because one test changes it. open() attaches a SurfaceHost so the surface can draw;
 * screen() alone builds the activity without one. Pixels are stored row by row on the 32-wide
 * grid, so index i is column i % 32 and row i / 32: 528 is (16, 16), 560 is (16, 17) and 592 is
 * (16, 18).
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import static com.cyledex.pixelart.AppTestSupport.offMain;
import static com.cyledex.pixelart.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.appodeal.ads.Appodeal;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.utils.AdHelper;
import com.cyledex.pixelart.utils.AppConfigHelper;
import com.cyledex.pixelart.utils.PreferencesHelper;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The colouring screen: painting by number, the magic stick, completion
 * and sharing, and the banners. Pictures are 32x32; Circle (1) is a yellow ground around a red
 * disc, Square (2) a white ground (nothing to paint) around a blue square.
 */
@RunWith(RobolectricTestRunner.class)
public class PixelArtColorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<ActivityController<PixelArtColorActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs even when a test fails partway, so every surface opened in it is paused.
        for (ActivityController<PixelArtColorActivity> controller : opened)
            controller.get().colorSurfaceView.onPause();
        AppConfigHelper.bannerAdNetworkUsed = 2;
    }

    /**
     * Turns offMain's checked exception into an AssertionError, so this can be called inside
     * lambdas such as a waitFor condition.
     */
    private PixelArt load(int id) {
        try {
            return offMain(() -> AppDatabase.getDatabase(app).pixelArtDao().getPixelArt(id));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Passes the picture as the intent extra and returns a controller that is not set up yet, so a
     * caller can act before create, as the banner test does with initAds.
     */
    private ActivityController<PixelArtColorActivity> screen(PixelArt art) {
        Intent intent = new Intent(app, PixelArtColorActivity.class).putExtra(PixelArtColorActivity.PIXEL_ART_OBJECT, art);
        ActivityController<PixelArtColorActivity> controller = Robolectric.buildActivity(PixelArtColorActivity.class, intent);
        opened.add(controller);
        return controller;
    }

    /** Opens the picture with a working surface, zoomed in through the menu when asked. */
    private PixelArtColorActivity open(PixelArt art, boolean zoom) {
        PixelArtColorActivity activity = screen(art).setup().get();
        SurfaceHost.attach(activity.colorSurfaceView);
        if (zoom)
            shadowOf(activity).clickMenuItem(R.id.action_scale);
        return activity;
    }

    private static ColorButtonView button(PixelArtColorActivity activity, int index) {
        return (ColorButtonView) ((GridLayout) activity.findViewById(R.id.color_buttons)).getChildAt(index);
    }

    private static void tap(ColorSurfaceView view, int x, int y) {
        // Aims at the centre of picture pixel (x, y) and maps it through the view's matrix; down
        // and up carry the same time, making one tap.
        float[] point = {x + 0.5f, y + 0.5f};
        view.matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    /** Taps every pixel whose colour is the given button's. */
    private static void paint(ColorSurfaceView view, ColorButtonView button) {
        // Assumes the 32-pixel width of the bundled pictures when turning an index into a column
        // and a row.
        Pixel[] pixels = view.pixelCluster.pixels;
        for (int i = 0; i < pixels.length; i++)
            if (pixels[i].origColor == button.getColor())
                tap(view, i % 32, i / 32);
    }

    @Test
    public void coloursByNumberVibratesOnErrorSavesAndRestores() throws Exception {
        PixelArtColorActivity activity = open(load(1), false);
        ColorSurfaceView view = activity.colorSurfaceView;
        Pixel[] pixels = view.pixelCluster.pixels;
        // Button 0 is number 1 with the ground colour of pixel 0; button 1 is number 2 with the
        // disc colour of pixel 528, the centre.
        ColorButtonView ground = button(activity, 0);
        assertEquals(Integer.valueOf(1), ground.getNum());
        assertEquals(pixels[0].origColor, ground.getColor());
        assertEquals(Integer.valueOf(2), button(activity, 1).getNum());
        assertEquals(pixels[528].origColor, button(activity, 1).getColor());

        assertFalse(view.graph.isDrawMask());
        shadowOf(activity).clickMenuItem(R.id.action_scale);
        assertTrue(view.graph.isDrawMask());
        ground.performClick();

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Both taps hit disc pixels while the ground colour is selected, so both are mistakes.
        // Only the second, made with vibrate_on_error turned on, makes the vibrator run, which
        // shows the preference is read at each tap.
        prefs.edit().putBoolean("vibrate_on_error_value", false).commit();
        tap(view, 16, 16);
        assertFalse(shadowOf(vibrator).isVibrating());
        prefs.edit().putBoolean("vibrate_on_error_value", true).commit();
        tap(view, 16, 17);
        assertTrue(shadowOf(vibrator).isVibrating());

        paint(view, ground);
        // Once every ground pixel is painted, the ground button reports itself fixed and the disc
        // button does not.
        assertEquals(ground.getColor(), pixels[0].color);
        assertTrue(ground.isFix());
        assertFalse(button(activity, 1).isFix());
        // the cluster is serializable with its picture
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A Java serialization round trip. The copy's preview shows painted pixels in their
        // colour, (0, 0) in the ground colour, and unpainted ones in their bwColor, such as (16,
        // 18) in the disc.
        new ObjectOutputStream(bytes).writeObject(view.pixelCluster);
        PixelCluster copy = (PixelCluster) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(ground.getColor(), copy.preview.getPixel(0, 0));
        assertEquals(pixels[592].bwColor, copy.preview.getPixel(16, 18));

        // Pausing saves the picture in the background, so the test waits until wipPixels appears;
        // the saved update time is no earlier than the moment of the pause.
        long pausedAt = System.currentTimeMillis();
        opened.get(0).pause();
        waitFor(() -> load(1).wipPixels != null);
        PixelArt saved = load(1);
        assertEquals(Integer.valueOf(PixelArt.STATE_PENDING), saved.state);
        assertTrue(saved.update.getTime() >= pausedAt);

        // Reopened from the saved row without a surface host, so only the restored pixel data is
        // checked.
        PixelArtColorActivity reopened = screen(saved).setup().get();
        Pixel[] restored = reopened.colorSurfaceView.pixelCluster.pixels;
        // The ground pixels and the two mistaken taps at 528 and 560 come back in the ground
        // colour, while the untouched pixel 592 keeps its bwColor.
        for (int i = 0; i < restored.length; i++)
            if (restored[i].origColor == ground.getColor() || i == 528 || i == 560)
                assertEquals(ground.getColor(), restored[i].color);
        assertEquals(restored[592].bwColor, restored[592].color);
        assertTrue(button(reopened, 0).isFix());
        assertFalse(button(reopened, 1).isFix());
    }

    @Test
    public void magicStickFillsTheConnectedAreaAndUsesOne() throws Exception {
        PixelArtColorActivity activity = open(load(1), false);
        ColorSurfaceView view = activity.colorSurfaceView;
        Pixel[] pixels = view.pixelCluster.pixels;
        int disc = pixels[528].origColor;

        // Keeps the activity's own listener and wraps it, counting each touchPoint report while
        // still passing it on.
        ColorSurfaceView.ITouchPoint screen = view.iTouchPoint;
        AtomicInteger reports = new AtomicInteger();
        view.setiTouchPoint(new ColorSurfaceView.ITouchPoint() {
            @Override
            public boolean touchAutoColor() {
                return screen.touchAutoColor();
            }

            @Override
            public void touchPoint(int color) {
                reports.incrementAndGet();
                screen.touchPoint(color);
            }
        });
        activity.findViewById(R.id.action_auto_color).performClick();
        tap(view, 16, 16);
        // The tap with the magic stick spends one use, leaving the stored count at 4.
        assertEquals(4, prefs.getInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, -1));
        // The render thread fills one pixel a frame and reports once when done: the tap reported
        // twice before.
        waitFor(() -> reports.get() >= 3);
        // The extra 100 ms lets any further report arrive before the surface is paused, so the
        // exact count of 3 is meaningful.
        Thread.sleep(100);
        view.onPause();
        assertEquals(3, reports.get());
        // Only disc pixels are filled and every other pixel stays transparent, so the fill stopped
        // at the edge of the disc.
        for (Pixel pixel : pixels)
            assertEquals(pixel.origColor == disc ? disc : Color.TRANSPARENT, pixel.color);
        // Idling lets the UI update, after which the disc button shows as fixed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button(activity, 1).isFix());
    }

    @Test
    public void noMagicLeftOpensTheDialogWhoseRewardedVideoRefills() {
        // With zero magic uses left, the magic button opens the dialog instead of arming the
        // stick; ads are initialised so the rewarded video can play.
        prefs.edit().putInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, 0).commit();
        PixelArtColorActivity activity = screen(load(1)).setup().get();
        AdHelper.initAds(activity, true);

        activity.findViewById(R.id.action_auto_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // a button only hides the dialog; shown again, it is the same one
        dialog.findViewById(R.id.autocolor_subscribe).performClick();
        assertFalse(dialog.isShowing());
        activity.autoColoringDialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.auto_color_rewarded_video).performClick();
        // The rewarded video sets the count to Appodeal.REWARD_AMOUNT, both in preferences and in
        // the view's total, and hides the dialog.
        assertEquals((int) Appodeal.REWARD_AMOUNT, prefs.getInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, -1));
        assertEquals((int) Appodeal.REWARD_AMOUNT, activity.autoColoringView.total);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void completionPlaysSuccessThenSharesThePicture() throws Exception {
        // Square's white ground has nothing to paint, so button 0 is fixed from the start and only
        // blue remains.
        PixelArtColorActivity activity = open(load(2), true);
        ColorButtonView blue = button(activity, 1);
        assertTrue(button(activity, 0).isFix());
        blue.performClick();
        paint(activity.colorSurfaceView, blue);

        LottieAnimationView success = activity.findViewById(R.id.success_anim_view);
        // Completion starts the success animation; the share screen starts only after it ends,
        // which is checked by advancing 2 seconds on the looper clock.
        waitFor(success::isAnimating);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, success.getVisibility());
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), shown.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shown).setup().get();
        // The share bitmap is the picture scaled by SCALE, so picture pixel (16, 16), inside the
        // blue square, is read at 16 * SCALE.
        assertEquals(blue.getColor(), share.bitmap.getPixel(16 * ShareActivity.SCALE, 16 * ShareActivity.SCALE));
        share.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser wrapping a SEND intent of type image/png, whose stream
        // URI uses the app's FileProvider authority.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyledex.pixelart.fileprovider", stream.getAuthority());

        // The check menu item opens the share screen again on a completed picture.
        shadowOf(activity).clickMenuItem(R.id.action_check);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void admobBannerGetsItsRequestOnNetwork3() {
        // Setting the banner network to 3 makes the screen give its AdMob banner a request.
        AppConfigHelper.bannerAdNetworkUsed = 3;
        PixelArtColorActivity activity = screen(load(1)).setup().get();
        assertNotNull(((AdView) activity.findViewById(R.id.admobBannerView)).request);
    }

    @Test
    public void networkBannerShowsOnResumeAndHidesOnPause() {
        // Ads are initialised before setup; the banner is visible after resume and gone after
        // pause.
        ActivityController<PixelArtColorActivity> controller = screen(load(1));
        AdHelper.initAds(controller.get(), true);
        View banner = controller.setup().get().findViewById(R.id.appodealBannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
