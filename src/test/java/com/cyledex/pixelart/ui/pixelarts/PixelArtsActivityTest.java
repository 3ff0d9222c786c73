/*
 * Drives the picture-browsing activity under Robolectric against the app's database, checking the
 * category list, the single-category and My works views, the back-press path to the rate prompt,
 * the restart dialog for a picture with progress and the premium gate. Each test first seeds the
 * state it needs (saved progress through paint, extra category rows through raw SQL, or an owned
 * subscription through ownPremium) and then builds the activity with start(). The list fills after
 * the activity starts, so item() polls with waitFor until the fragment's RecyclerView has bound
 * the asked-for position. Owned purchases sit in TestStore between tests, and tearDown clears
 * them.
 */
package com.cyledex.pixelart.ui.pixelarts;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.ui.SplashActivity;
import com.cyledex.pixelart.ui.StartupSplashActivity;
import com.cyledex.pixelart.ui.pixelartcolor.PixelArtColorActivity;
import com.cyledex.pixelart.utils.AdHelper;
import com.cyledex.pixelart.utils.Cipher;
import com.cyledex.pixelart.utils.IAPConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.TestStore;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.cyledex.pixelart.AppTestSupport.offMain;
import static com.cyledex.pixelart.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PixelArtsActivityTest {
    /**
     * Set by start(); every helper reaches the fragment and action bar through it, so start() must
     * run before any of them.
     */
    private PixelArtsActivity activity;

    @After
    public void tearDown() {
        // TestStore is reached through static calls, so without clearing it one test's owned
        // subscription would make the next test's activity premium.
        TestStore.clear();
    }

    private PixelArtsFragment fragment() {
        // Looked up on every call rather than kept, so callers get whatever fragment the main
        // container holds at that moment.
        return (PixelArtsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private RecyclerView.ViewHolder item(int position) throws InterruptedException {
        // Polls until the fragment, its RecyclerView and a holder bound at that position all
        // exist; a position not yet laid out returns null and keeps the wait going, which is why
        // the category test scrolls before asking for position 42.
        waitFor(() -> fragment() != null && fragment().recList != null
                && fragment().recList.findViewHolderForAdapterPosition(position) != null);
        return fragment().recList.findViewHolderForAdapterPosition(position);
    }

    private boolean backButtonShown() {
        // True only while the action bar shows the up arrow, the DISPLAY_HOME_AS_UP bit of its
        // display options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // fragment is attached and loading.
        activity = Robolectric.buildActivity(PixelArtsActivity.class).setup().get();
    }

    /** Saves progress on a picture, as the colouring screen does. */
    private PixelArt paint(int id) throws Exception {
        // offMain runs the read away from the main thread and hands back its result.
        PixelArt pixelArt = offMain(() -> AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).pixelArtDao().getPixelArt(id));
        // Copying the pixels into wipPixels and setting STATE_PENDING with a fresh update time
        // gives the row saved progress, which both My works and the restart dialog look for.
        pixelArt.wipPixels = pixelArt.pixels;
        pixelArt.state = PixelArt.STATE_PENDING;
        pixelArt.update = new java.util.Date();
        offMain(() -> {
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).pixelArtDao().updatePixelArts(pixelArt);
            return null;
        });
        return pixelArt;
    }

    @Test
    public void categoriesShowTheirNewCountAndOpenWithABackButton() throws Exception {
        start();
        PixelArtsViewHolder nature = (PixelArtsViewHolder) item(0);
        assertEquals("Nature", nature.mTitleView.getText().toString());
        // The seeded database has four new pictures in Nature, and the counter shows that count as
        // text.
        assertEquals("4", nature.mNewCounterView.getText().toString());

        nature.itemView.performClick();
        // The category opens after the click returns; a non-zero category id means the fragment
        // now lists that category's pictures.
        waitFor(() -> fragment().getCategoryId() != 0);
        assertEquals("Nature", activity.getTitle().toString());
        assertTrue(backButtonShown());
        // the category's pictures: new, the premium one marked
        PixelArtsViewHolder leaf = (PixelArtsViewHolder) item(3);
        assertEquals("Leaf", leaf.mTitleView.getText().toString());
        assertEquals(android.view.View.VISIBLE, leaf.mNewCounterView.getVisibility());
        assertEquals(android.view.View.VISIBLE, ((PixelArtsViewHolder) item(0)).mIsPremiumView.getVisibility());

        // My works replaces the category, so back returns to the categories
        activity.findViewById(R.id.fab_my_works).performClick();
        // My works replaced the category, so one back press must clear both the category id and
        // the WIP flag before the up arrow and the app title are checked.
        waitFor(() -> fragment().isShowWIPList());
        activity.onBackPressed();
        waitFor(() -> fragment().getCategoryId() == 0 && !fragment().isShowWIPList());
        assertFalse(backButtonShown());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void categoriesBeyondTheFirstPagesShowAsCategories() throws Exception {
        // Forty extra categories, each using picture 1 as its cover, are written with raw SQL
        // before start(), so the first load of the list already includes them.
        offMain(() -> {
            for (int i = 0; i < 40; i++)
                AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                        .execSQL("INSERT INTO categories (title, pixelarts_id) VALUES (?, 1)", new Object[] {"More " + i});
            return null;
        });
        start();
        item(0);
        // The last inserted category is expected at position 42; scrolling there makes its holder
        // bind so item42() can find it.
        fragment().recList.scrollToPosition(42);
        waitFor(() -> item42() != null && "More 39".equals(item42().mTitleView.getText().toString()));
        // shown in full colour as a category's cover, not greyed as a picture to paint
        assertNull(item42().mImageView.getColorFilter());
    }

    private PixelArtsViewHolder item42() {
        return (PixelArtsViewHolder) fragment().recList.findViewHolderForAdapterPosition(42);
    }

    @Test
    public void backAtTheCategoriesOpensTheRatePromptWhoseCloseLeavesNothingOpen() throws Exception {
        ownPremium(); // the close button shows at once
        start();
        // Back on the top-level list finishes the activity and starts two activities together.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // started together, the rate prompt on top: Robolectric hands back the last one first
        Intent rate = shadowOf(activity).getNextStartedActivity();
        Intent startup = shadowOf(activity).getNextStartedActivity();
        // The first intent handed back is the rate prompt: a SplashActivity with the show-rate
        // extra set.
        assertEquals(SplashActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(rate.getBooleanExtra(SplashActivity.SPLASH_PARAM_SHOW_RATE, false));

        // Building the prompt from that very intent makes it the rate variant; with premium owned
        // its close image works at once, and clicking it finishes the prompt.
        SplashActivity prompt = Robolectric.buildActivity(SplashActivity.class, rate).setup().get();
        prompt.splashCloseImage.performClick();
        assertTrue(prompt.isFinishing());
        // below it the task is cleared down to the startup screen, which closes at once
        assertTrue((startup.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // create() alone is enough here, since the startup screen finishes while it is being
        // created.
        assertTrue(Robolectric.buildActivity(StartupSplashActivity.class, startup).create().get().isFinishing());
    }

    @Test
    public void myWorksListsAPaintedPicture() throws Exception {
        // Square, picture 2, gets saved progress before the activity is built.
        paint(2);
        start();
        activity.findViewById(R.id.fab_my_works).performClick();
        waitFor(() -> fragment().isShowWIPList());
        assertEquals("Square", ((PixelArtsViewHolder) item(0)).mTitleView.getText().toString());
        // Only pictures with progress show in My works, so nothing is bound at position 1.
        assertNull(fragment().recList.findViewHolderForAdapterPosition(1));
    }

    @Test
    public void aPictureWithProgressAsksAndRestartClearsItAfterTheAd() throws Exception {
        paint(2);
        start();
        // Ads are set up so the restart path, which runs after an ad, can go on to open the
        // picture.
        AdHelper.initAds(activity, true);
        item(1).itemView.performClick(); // Shapes
        waitFor(() -> fragment().getCategoryId() != 0);
        // ordered by state: the painted Square (pending) comes first
        item(0).itemView.performClick();
        // A picture with saved progress opens this dialog instead of the colouring screen; its
        // negative button is the restart choice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the database write waits; the picture opens cleared all the same
        CountDownLatch written = new CountDownLatch(1);
        // A single-thread executor parked on the latch cannot run anything queued behind it until
        // the latch opens.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.execute(() -> {
            try {
                written.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Every Rx io-scheduler job now goes to the parked executor, so the database write behind
        // restart cannot finish while the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Runs the main-thread work posted by the click so the start of the colouring screen
            // is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PixelArtColorActivity.class.getName(), next.getComponent().getClassName());
            PixelArt opened = (PixelArt) next.getSerializableExtra(PixelArtColorActivity.PIXEL_ART_OBJECT);
            assertEquals("Square", opened.title);
            // The intent already carries the picture with wipPixels null, so the cleared copy is
            // sent without waiting for the write.
            assertNull(opened.wipPixels);
        } finally {
            // The finally block resets the scheduler and then opens the latch even if an assertion
            // failed, so the queued write runs and later tests get the normal io scheduler back.
            RxJavaPlugins.reset();
            written.countDown();
        }
        // Polls the stored row until the delayed write has cleared its progress.
        waitFor(() -> {
            try {
                return offMain(() -> AppDatabase.getDatabase(activity).pixelArtDao().getPixelArt(2)).wipPixels == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        io.shutdown();
    }

    @Test
    public void aPremiumPictureOpensThePurchaseDialogAtTheStorePrice() throws Exception {
        start();
        // The weekly price arrives from the store after start; waiting for it means the dialog's
        // message is built with a real price.
        waitFor(() -> PixelArtsActivity.iapHelper.getSubscriptionWeekPrice() != null);
        assertFalse(PixelArtsActivity.isPremium());
        item(1).itemView.performClick(); // Shapes
        waitFor(() -> fragment().getCategoryId() != 0);
        item(0).itemView.performClick(); // Triangle, premium
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.subscribe_message)).getText().toString();
        // The subscribe dialog's message must contain the price the helper reported, and no
        // colouring screen may start for an unpaid premium picture.
        assertTrue(message, message.contains(PixelArtsActivity.iapHelper.getSubscriptionWeekPrice()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the stand-in store takes no payment: still unpaid
        activity.showSubscribeFlow(null);
        assertFalse(PixelArtsActivity.isPremium());
        // The cached flag is read with a default of true, so this passes only if false was
        // actually stored.
        assertFalse(activity.getSharedPreferences("ui.pixelarts.PixelArtsActivity", Context.MODE_PRIVATE).getBoolean("isPixelArtPremium_value", true));
    }

    /**
     * Marks the weekly subscription as owned in TestStore and sets the cached premium flag in the
     * activity's preferences file; commit() writes at once, so the flag is in place before the
     * activity is built.
     */
    private static void ownPremium() {
        String sku = IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK;
        TestStore.own(new Purchase(sku, Cipher.encode(sku + sku.length() * 13, 21)));
        RuntimeEnvironment.getApplication().getSharedPreferences("ui.pixelarts.PixelArtsActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("isPixelArtPremium_value", true).commit();
    }

    @Test
    public void aPremiumUserOpensAPremiumPictureWithoutDialogOrAd() throws Exception {
        ownPremium();
        start();
        waitFor(() -> PixelArtsActivity.iapHelper.getSubscriptionWeekPrice() != null);
        assertTrue(PixelArtsActivity.isPremium());
        item(1).itemView.performClick(); // Shapes
        waitFor(() -> fragment().getCategoryId() != 0);
        item(0).itemView.performClick(); // Triangle, premium
        // Neither the subscribe dialog nor any other dialog appears, and the colouring screen
        // starts straight away.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PixelArtColorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
