/*
 * Runs the coloring screen for one pixel art. It reads the PixelArt passed in the intent extras,
 * builds or reuses the PixelCluster held in a ViewModel, and hands it to the color surface view. A
 * grid of color buttons, rebuilt on each resume, selects the paint color. When the surface view
 * reports a painted color and the cluster's testPixel check passes for it, that button is marked
 * fixed; once every button is fixed, a success animation plays and can lead to the share screen.
 * Auto coloring is metered by a counter in default shared preferences unless the IAP helper
 * reports premium, and rewarded videos reset that counter. On pause a changed cluster is written
 * into the PixelArt and saved to the database on an IO thread, while banner ads for non-premium
 * users are set up, shown and hidden by branching on the value AppConfigHelper returns.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.appodeal.ads.Appodeal;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.AppDatabase;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.db.model.PixelClusterViewModel;
import com.cyledex.pixelart.utils.AdHelper;
import com.cyledex.pixelart.utils.AppConfigHelper;
import com.cyledex.pixelart.utils.IAPHelper;
import com.cyledex.pixelart.utils.PixelsUtils;
import com.cyledex.pixelart.utils.PreferencesHelper;
import com.cyledex.pixelart.utils.UIHelper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import unnamed.StringUtils;

public class PixelArtColorActivity extends AppCompatActivity implements ScaleListener {
    public static final String TAG = "PixelArtColorActivity";

    public static final String PIXEL_ART_OBJECT = "pixel_art_object";

    public static final int IAP_REQUEST = 1;

    /**
     * Static, so each onCreate replaces the instance shared by every instance of this class;
     * onDestroy unloads it and every premium check reads it.
     */
    public static IAPHelper iapHelper;
    public PixelClusterViewModel pixelClusterViewModel;
    public PixelArt pixelArt;
    public ColorSurfaceView colorSurfaceView;
    public GridLayout colorButtons;
    /**
     * True when every color button is fixed; recomputed in initColorButtonViews and
     * colorButtonFixColor, and decides whether onPause saves the art as done or pending.
     */
    public boolean isComplete;
    public ArrayList<ColorButtonView> colorButtonViews;
    public FirebaseAnalytics firebaseAnalytics;
    public AutoColoringView autoColoringView;
    public AutoColoringDialog autoColoringDialog;
    public Menu activityMenu;
    /**
     * False until the first onResume has run; that first resume returns before
     * colorSurfaceView.onResume, so only later resumes, after a pause, resume the surface view.
     */
    public boolean onRestore = false;
    /**
     * Set when the success animation starts, so resuming an already completed art does not replay
     * it.
     */
    public boolean isSuccessAnimationShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSuccessAnimationShown = false;
        colorButtonViews = new ArrayList<>();

        iapHelper = new IAPHelper(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_pixelart_color);

        if (!isPremium()) {
            // The value 3 takes the AdMob banner path through AdHelper; any other value registers
            // the Appodeal banner view instead.
            if (AppConfigHelper.getBannerAdNetworkUsed() == 3) {
                AdHelper.initAdmobBannerAd(findViewById(R.id.admobBannerView));
            } else {
                Appodeal.setBannerViewId(R.id.appodealBannerView);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        colorButtons = findViewById(R.id.color_buttons);
        autoColoringView = findViewById(R.id.action_auto_color);
        // Tapping the auto coloring view always switches auto coloring on; tapping a color button
        // switches it off again.
        autoColoringView.setOnClickListener(v -> autoColorActive(true));

        // ViewModel that survives configuration changes
        pixelClusterViewModel = ViewModelProviders.of(this).get(PixelClusterViewModel.class);

        // Save reference to the selected pixel art if exists
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Cast from the serialized extra; when absent, pixelArt stays null and neither the
            // surface view nor the cluster is set up.
            pixelArt = (PixelArt) extras.getSerializable(PIXEL_ART_OBJECT);
        }

        // Use the selected pixel art to read and load the pixels and use them
        // to initialize the color surface view.
        if (pixelArt != null) {
            // Set the activity title to be the same title as the selected pixel art.
            setTitle(pixelArt.title);

            // Registers this activity as the color surface view's scale listener, used to
            // switch the icon of the activity's action scale button between zoom in and out,
            // then loads the pixel data of the pixel art into the color surface view.
            initColorSurfaceView();
            loadPixelCluster(pixelArt);
        }

        if (!isPremium()) {
            autoColoringView.setIsPremium(false);
        } else {
            autoColoringView.setIsPremium(true);
        }

        // Changes the number of rows and columns of the color buttons depending on
        // the screen orientation, landscape or not.
        if (pixelClusterViewModel.pixelCluster != null) {
            // Example: seven colors in portrait give two rows of ceil(7 / 2) = 4 columns; in
            // landscape they give one row of seven.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                colorButtons.setRowCount(2);
                // A colorButtons column size depends on the total number of colors divided by 2
                colorButtons.setColumnCount((int) Math.ceil(pixelClusterViewModel.pixelCluster.colors.size() / 2D));
            } else {
                colorButtons.setRowCount(1);
                colorButtons.setColumnCount(pixelClusterViewModel.pixelCluster.colors.size());
            }
        }
    }

    // Sets this activity as the color surface view's scale listener and adds a touch callback
    // that handles auto coloring and marks a color as done once all its pixels are colored.
    private void initColorSurfaceView() {
        colorSurfaceView = findViewById(R.id.color_surface_view);
        colorSurfaceView.setScaleListener(this);
        // Both callbacks come from the surface view: touchAutoColor asks whether one auto color
        // use may proceed, and touchPoint reports the color just painted.
        colorSurfaceView.setiTouchPoint(new ColorSurfaceView.ITouchPoint() {
            @Override
            public boolean touchAutoColor() {
                return aTouchAutoColor();
            }

            @Override
            public void touchPoint(int color) {
                // When the cluster's testPixel passes for this color, its button is marked fixed
                // and completion is checked again.
                if (pixelClusterViewModel.pixelCluster.testPixel(color)) {
                    colorButtonFixColor(color);
                }
            }
        });
    }

    /**
     * Builds the cluster from the art only when the ViewModel holds none, so after a configuration
     * change the coloring in progress is reused rather than read again.
     */
    public void loadPixelCluster(PixelArt pixelArt) {
        if (pixelClusterViewModel.pixelCluster == null) {
            pixelClusterViewModel.pixelCluster = PixelsUtils.readPixelsFromPixelArt(pixelArt);
        }
        colorSurfaceView.setPixelCluster(pixelClusterViewModel.pixelCluster);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The IAP helper gets the result first; the default handling runs only when the helper
        // reports it as not handled.
        if (!iapHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isPremium()) {
            // Resumes the Appodeal banner after the change unless the value 3 selected the AdMob
            // path.
            if (AppConfigHelper.getBannerAdNetworkUsed() != 3) {
                Appodeal.onResume(this, Appodeal.BANNER);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_pixelartcolor, menu);
        // Kept so onScale can update the scale icon; it stays null until the menu is created,
        // which onScale checks before using it.
        this.activityMenu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        iapHelper.unload();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_scale:
                // Toggles between the two zoom extremes and sets the icon to the next action:
                // magnify-plus after zooming out, magnify-minus after zooming in.
                if (colorSurfaceView.isScaled()) {
                    colorSurfaceView.scaleToMin();
                    item.setIcon(R.drawable.ic_magnify_plus_outline_white_24dp);
                } else {
                    colorSurfaceView.scaleToMax();
                    item.setIcon(R.drawable.ic_magnify_minus_outline_white_24dp);
                }
                return true;
            case R.id.action_check:
                // The check action opens the share screen with the current coloring.
                sharePixelArt();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Only a changed cluster is written back; isComplete picks the saved state, and the update
        // date is stamped before the background save.
        if (pixelClusterViewModel.pixelCluster.isChanged) {
            if (isComplete) {
                pixelArt.state = PixelArt.STATE_DONE;
            } else {
                pixelArt.state = PixelArt.STATE_PENDING;
            }
            pixelArt.update = new Date();
            // The cluster is serialized into the PixelArt and its row updated on an IO scheduler
            // thread, so the database write stays off the UI thread; the result is not observed.
            Single.fromCallable(() -> {
                PixelsUtils.savePixelClusterToPixelArt(pixelClusterViewModel.pixelCluster, pixelArt);
                AppDatabase.getDatabase(getApplicationContext()).pixelArtDao().updatePixelArts(pixelArt);
                return pixelArt;
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        super.onPause();
        // The surface view is paused after the activity's own pause handling.
        colorSurfaceView.onPause();
        if (!isPremium()) {
            // Only the value 2 hides the Appodeal banner here and shows it again in onResume.
            if (AppConfigHelper.getBannerAdNetworkUsed() == 2) {
                Appodeal.hide(this, Appodeal.BANNER);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the button grid on every resume, relying on the cluster loaded in onCreate.
        initColorButtonViews();

        // Repeats the banner setup from onCreate on each resume, then shows the Appodeal banner
        // view with the main_banner placement when the value is 2.
        if (!isPremium()) {
            if (AppConfigHelper.getBannerAdNetworkUsed() == 3) {
                AdHelper.initAdmobBannerAd(findViewById(R.id.admobBannerView));
            } else {
                Appodeal.setBannerViewId(R.id.appodealBannerView);
            }
            if (AppConfigHelper.getBannerAdNetworkUsed() == 2) {
                Appodeal.show(this, Appodeal.BANNER_VIEW, "main_banner");
            }
        }
        // The first resume after creation stops here, so the surface view's onResume only runs on
        // resumes that follow a pause.
        if (!onRestore) {
            onRestore = true;
            return;
        }

        colorSurfaceView.onResume();
    }

    @Override
    public void onScale() {
        // Called by the surface view through ScaleListener; mirrors isScaled into the scale icon
        // the same way onOptionsItemSelected does.
        if (!colorSurfaceView.isScaled()) {
            if (activityMenu != null) {
                activityMenu.findItem(R.id.action_scale).setIcon(R.drawable.ic_magnify_plus_outline_white_24dp);
            }

        } else {
            if (activityMenu != null) {
                activityMenu.findItem(R.id.action_scale).setIcon(R.drawable.ic_magnify_minus_outline_white_24dp);
            }
        }
    }

    /**
     * The View argument is unused; the reward amount replaces the stored auto coloring count.
     */
    public void showRewardedVideo(View view) {
        AdHelper.showRewardedVideo(this, new AdHelper.AdCallback() {
            @Override
            public void onReward(double reward, String influenceAnalyticsEvent) {
                resetMagicStick((int) reward);
            }
        });
    }

    private boolean isPremium() {
        return iapHelper.isPremium();
    }

    /**
     * Replaces rather than adds to the stored count: a reward of 3.0 sets it to 3 whatever it was.
     * commit writes synchronously, so aTouchAutoColor reads the new value.
     */
    private void resetMagicStick(int rewards) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, (rewards)).commit();
        this.autoColoringView.setTotal(rewards);
        autoColoringView.invalidate();
    }

    private void initColorButtonViews() {
        // Every button is 56 dp square, converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.convertDpToPx(56), UIHelper.convertDpToPx(56));
        // Positions start at 1, the same numbering PixelCluster gives colors by frequency rank, so
        // a button's number matches the numbers on its pixels.
        int pos = 1;
        Iterator<Integer> it = pixelClusterViewModel.pixelCluster.colors.iterator();
        // Buttons are detached before being added again, because addView throws for a view that
        // still has a parent.
        colorButtons.removeAllViews();
        isComplete = true;
        while (it.hasNext()) {
            Integer color = it.next();

            ColorButtonView button;
            // Existing buttons are reused by position and keep their first value and listener;
            // only missing positions get a new button.
            if (colorButtonViews.size() >= pos) {
                button = colorButtonViews.get(pos - 1);
                button.setLayoutParams(params);
            } else {
                button = new ColorButtonView(this);
                button.setLayoutParams(params);
                button.setOnClickListener(v -> onClickColorButton(v));
                button.setVal(pos, color);
                colorButtonViews.add(button);
            }
            colorButtons.addView(button);

            // A button is only ever set fixed here, never cleared, so a button fixed earlier stays
            // fixed.
            if (pixelClusterViewModel.pixelCluster.testPixel(color)) {
                button.setFix(true);
            }
            if (!button.isFix()) {
                isComplete = false;
            }
            pos++;
        }
        // A fully colored art shows the success animation without opening the share screen
        // afterward.
        if (isComplete && !isSuccessAnimationShown) {
            showSuccessAnimation(false);
        }
    }

    /**
     * With false, turns auto coloring off in both views. With true, turns it on, deselects every
     * color button and, for a non-premium user whose stored count is zero or less, shows the
     * dialog offering a rewarded video or a subscription.
     */
    private void autoColorActive(boolean reset) {
        if (!reset) {
            colorSurfaceView.setAutoColoring(false);
            autoColoringView.setActive(false);
        } else {
            colorSurfaceView.setAutoColoring(true);
            autoColoringView.setActive(true);
            for (ColorButtonView view : colorButtonViews) {
                view.setActive(false);
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (!isPremium()) {
                if (sharedPreferences.getInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, PreferencesHelper.AUTO_COLOR_NUMBER_DEFAULT_VALUE) <= 0) {
                    autoColoringDialog = new AutoColoringDialog(this, view -> onClickAutoColorDialog(view.getId()));
                    autoColoringDialog.show();
                }
            }
        }
    }

    /**
     * Premium users never consume a use. Otherwise the stored count drops by one: with 1 stored,
     * the count becomes 0, is saved and true is returned; the next call computes -1, shows the
     * dialog and returns false without saving.
     */
    private boolean aTouchAutoColor() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (isPremium()) {
            return true;
        }
        int count = sharedPreferences.getInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, PreferencesHelper.AUTO_COLOR_NUMBER_DEFAULT_VALUE) - 1;
        if (count < 0) {
            autoColoringDialog = new AutoColoringDialog(this, view -> onClickAutoColorDialog(view.getId()));
            autoColoringDialog.show();
            return false;
        } else {
            sharedPreferences.edit().putInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, count).commit();
            autoColoringView.setTotal(count);
            // runOnUiThread runs the redraw at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    autoColoringView.invalidate();
                }
            });
            return true;
        }
    }

    /**
     * The rewarded video path resets the count to the reward and closes the dialog; the subscribe
     * path shows the premium price dialog. Any other id does nothing.
     */
    private void onClickAutoColorDialog(int clickId) {
        if (clickId == R.id.auto_color_rewarded_video) {
            AdHelper.showRewardedVideo(PixelArtColorActivity.this, new AdHelper.AdCallback() {
                @Override
                public void onReward(double reward, String influenceAnalyticsEvent) {
                    resetMagicStick((int) reward);
                    if (autoColoringDialog != null) {
                        autoColoringDialog.dismiss();
                    }
                }
            });
        } else if (clickId == R.id.autocolor_subscribe) {
            showPurchasePremiumDialog();
        }
    }

    /**
     * Logs a begin_checkout analytics event, then starts the purchase flow with IAP_REQUEST, whose
     * result comes back through onActivityResult. Premium users get nothing.
     */
    public void showSubscribeFlow(View view) {
        if (!isPremium()) {
            if (firebaseAnalytics != null) {
                Bundle bundle = StringUtils.bundleWithString("checkout_option", "subscription");
                firebaseAnalytics.logEvent("begin_checkout", bundle);
            }
            iapHelper.launchPurchaseFlow(this, IAP_REQUEST);
        }
    }

    /**
     * Logs a show_dialog event, then shows the premium dialog with the weekly subscription price
     * filled into its message.
     */
    private void showPurchasePremiumDialog() {
        if (!isPremium()) {
            if (firebaseAnalytics != null) {
                Bundle bundle = StringUtils.bundleWithString("dialog_name", "Purchase Premium");
                firebaseAnalytics.logEvent("show_dialog", bundle);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.dialog_purchase_premium, null);
            TextView textView = v.findViewById(R.id.subscribe_message);
            textView.setText(getString(R.string.dialog_premium_subscribe_message, iapHelper.getSubscriptionWeekPrice()));
            builder.setView(v);
            builder.show();
        }
    }

    /**
     * Skipped once the art is complete. Otherwise, on the UI thread, marks every button of this
     * color fixed and recomputes isComplete over all buttons; when all are fixed it logs an unlock
     * achievement for the art's id and, unless already shown, plays the success animation, which
     * opens the share screen when it ends.
     */
    private void colorButtonFixColor(final int color) {
        if (!isComplete) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Iterator<ColorButtonView> it = colorButtonViews.iterator();
                    isComplete = true;
                    while (it.hasNext()) {
                        ColorButtonView button = it.next();
                        if (button.getColor() == color) {
                            button.setFix(true);
                        }
                        if (!button.isFix()) {
                            isComplete = false;
                        }
                    }

                    if (isComplete) {
                        if (firebaseAnalytics != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "pixel art " + pixelArt.id);
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);
                        }
                        if (!isSuccessAnimationShown) {
                            showSuccessAnimation(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Any color button tap ends auto coloring first. A fixed button cannot be selected, while an
     * open one becomes the only active button and sets the paint color.
     */
    private void onClickColorButton(View v) {
        autoColorActive(false);
        ColorButtonView button = (ColorButtonView) v;
        if (!button.isFix()) {
            for (ColorButtonView view : colorButtonViews) {
                view.setActive(false);
            }
            button.setActive(true);
            colorSurfaceView.setColor(button.getColor());
        }
    }

    /**
     * Writes a changed cluster into the in-memory PixelArt so the share screen gets the current
     * coloring; the database itself is only updated in onPause.
     */
    private void sharePixelArt() {
        PixelCluster pixelCluster = pixelClusterViewModel.pixelCluster;
        if (pixelCluster.isChanged) {
            PixelsUtils.savePixelClusterToPixelArt(pixelCluster, pixelArt);
        }

        Intent intent = new Intent(PixelArtColorActivity.this, ShareActivity.class);
        intent.putExtra(PIXEL_ART_OBJECT, pixelArt);
        startActivity(intent);
    }

    /**
     * Does nothing while an animation is running. Listeners are cleared before one is added so
     * repeated calls do not stack callbacks; the shown flag is set when playback starts and the
     * view is hidden when it ends.
     */
    private void showSuccessAnimation(final boolean shareOnAnimationEnd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LottieAnimationView animationView = findViewById(R.id.success_anim_view);
                if (!animationView.isAnimating()) {
                    animationView.setVisibility(View.VISIBLE);
                    animationView.removeAllAnimatorListeners();
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isSuccessAnimationShown = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationView.setVisibility(View.GONE);
                            if (shareOnAnimationEnd) {
                                sharePixelArt();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animationView.playAnimation();
                }
            }
        });
    }
}
