/*
 * Drives the app from its launcher screen through each screen it opens and records every one. The
 * field next holds the last intent an activity started. next(...) fills it by pumping the main
 * looper until an intent appears, show(...) builds the activity that intent names, and save(...)
 * renders the window to a numbered PNG. run() reads next directly after each step, so each branch
 * relies on the preceding next(...) call having set it. The surface bitmap is set once the
 * colouring screen is open, and only save(...) of that screen draws it.
 */
package com.cyledex.pixelart;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.pixelart.ui.ConsentActivity;
import com.cyledex.pixelart.ui.SplashActivity;
import com.cyledex.pixelart.ui.pixelartcolor.ColorButtonView;
import com.cyledex.pixelart.ui.pixelartcolor.ColorSurfaceView;
import com.cyledex.pixelart.ui.pixelartcolor.PixelArtColorActivity;
import com.cyledex.pixelart.ui.pixelartcolor.PixelCluster;
import com.cyledex.pixelart.ui.pixelartcolor.SurfaceHost;
import com.cyledex.pixelart.ui.pixelarts.PixelArtsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static com.cyledex.pixelart.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: the manifest's launcher activity with its Application,
 * then each screen the app opens next, doing what Android and a user would (a tap where a screen
 * waits for one). Prints each screen's activity and title and saves a PNG of it in target/screens.
 * Not a test: the README's start command runs it, with the config server up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    /**
     * Counts saved screens and is incremented before use, so the first PNG is numbered 01 and the
     * files sort in the order they were taken.
     */
    private int screens;
    /**
     * Last intent returned by next(Activity); run() also reads this field directly, for example in
     * the splash check after the consent branch may have replaced it.
     */
    private Intent next;
    /**
     * Bitmap returned by SurfaceHost.attach for the colour surface; save() paints it over the
     * window image of the colouring screen.
     */
    private Bitmap surface;

    /**
     * Idles the main looper 25 times with a 20 ms sleep before each, about half a second, so
     * results that background threads post back get run; a single idle() would miss posts that
     * arrive after it.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits, through waitFor and up to its patience limit, until the activity has started another
     * one, then stores and returns that intent; getNextStartedActivity takes the intent off the
     * shadow's list, so a later call looks for a newer start.
     */
    private Intent next(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> (next = shadow.getNextStartedActivity()) != null);
        return next;
    }

    /**
     * The class is loaded from the intent's component name, so the intent must name its component;
     * setup() takes the activity through create, start and resume before settle() lets posted work
     * run.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T show(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of its current size, so the window must
     * already be laid out, because createBitmap rejects a zero width or height.
     */
    private void save(Activity activity) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (activity instanceof PixelArtColorActivity) {
            // the surface is drawn apart from the window, as on a device
            int[] at = new int[2];
            // getLocationInWindow gives the surface view's top-left corner in window coordinates,
            // which is where the separately drawn surface bitmap is placed.
            activity.findViewById(R.id.color_surface_view).getLocationInWindow(at);
            canvas.drawBitmap(surface, at[0], at[1], null);
        }
        // The name combines the two-digit counter and the activity's simple name, so the third
        // screen saved from SplashActivity would be 03-SplashActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        // Creates target/screens on the first save; when the directory already exists nothing
        // changes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screens + ": " + activity.getClass().getName() + " \"" + activity.getTitle() + "\" " + file);
    }

    /**
     * Sends a down and then an up at the same view coordinates, 10 ms apart in event time, which
     * together make one tap at (x, y).
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The list fills asynchronously, so this waits until the RecyclerView has bound a holder for
     * the position and only then clicks that item's root view.
     */
    private static void tapItem(PixelArtsActivity activity, int position) throws InterruptedException {
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.cardList)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) activity.findViewById(R.id.cardList)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the manifest's launcher activity, which is the
        // startup screen.
        Activity startup = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        save(startup);

        // The startup screen opens consent first only when it needs it. Here the yes button is
        // tapped and the consent screen's result code is handed back to the startup screen through
        // its shadow.
        if (next(startup).getComponent().getClassName().equals(ConsentActivity.class.getName())) {
            Activity consent = show(next);
            save(consent);
            consent.findViewById(R.id.tv_yes).performClick();
            shadowOf(startup).receiveResult(next, shadowOf(consent).getResultCode(), null);
            // the user grants what the startup screen asks for
            ShadowActivity.PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Clears the starts recorded so far, so the next(startup) call below sees only what
            // the permission result starts.
            shadowOf(startup).clearNextStartedActivities();
            // The grant array must match the request in length, with one PERMISSION_GRANTED for
            // each requested permission.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // The result lands in the field next, which the splash check below reads.
            next(startup);
        }

        // When the consent branch was skipped, next still holds the intent from the first
        // next(startup) call.
        if (next.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            Activity splash = show(next);
            save(splash);
            // Advances the main looper's clock past the splash loading timeout, so its delayed
            // move to the main screen runs without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_LOADING_TIMEOUT));
            next(splash);
        }

        PixelArtsActivity main = show(next);
        save(main);
        // Tapping the first item opens a category, and the list showing its pictures is saved as a
        // separate screen.
        tapItem(main, 0);
        save(main);
        // the first picture is premium: the second
        tapItem(main, 1);

        // The second tap started the colouring screen, whose intent next(main) picks up.
        PixelArtColorActivity color = show(next(main));
        ColorSurfaceView view = color.findViewById(R.id.color_surface_view);
        surface = SurfaceHost.attach(view);
        // Selects the zoom menu item by calling the activity's handler directly.
        color.onOptionsItemSelected(new RoboMenuItem(R.id.action_scale));
        save(color);
        // paints every colour, a tap a pixel
        PixelCluster cluster = color.pixelClusterViewModel.pixelCluster;
        for (ColorButtonView button : color.colorButtonViews) {
            button.performClick();
            // Pixels are stored row by row, cluster.width to a row. Index i is column i % width
            // and row i / width, and 0.5 is added to aim at the pixel's centre: with a width of
            // 32, i = 70 becomes (6.5, 2.5) before the view matrix maps it to view coordinates.
            for (int i = 0; i < cluster.pixels.length; i++) {
                if (cluster.pixels[i].origColor == button.getColor()) {
                    float[] point = {i % cluster.width + 0.5f, i / cluster.width + 0.5f};
                    view.matrix.mapPoints(point);
                    tap(view, point[0], point[1]);
                }
            }
        }
        save(color);
        // Once every colour is painted, the colouring screen starts the share screen, which is
        // shown and saved.
        Activity share = show(next(color));
        save(share);
        view.onPause();

        // Opens the preferences by calling the click handler with a null view.
        main.showAppPreferences(null);
        save(show(next(main)));

        main.onBackPressed(); // to the categories
        settle();
        main.onBackPressed(); // leaves through the rate prompt
        // The second back press on the category list starts another activity, which is then shown
        // and saved.
        save(show(next(main)));
    }
}
