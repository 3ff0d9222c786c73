/*
 * Hosts the main screen's fragments in main_container and owns the in-app purchase helper that the
 * rest of the app reads through isPremium. The categories fragment sits at the bottom; My works
 * goes on top as a single back stack entry, and back or the up button pops whatever entry is on
 * top. Purchase results come back through onActivityResult, which lets the helper claim them
 * first.
 */
package com.cyledex.pixelart.ui.pixelarts;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.ui.SplashActivity;
import com.cyledex.pixelart.ui.StartupSplashActivity;
import com.cyledex.pixelart.ui.preferences.PreferencesActivity;
import com.cyledex.pixelart.utils.AppRater;
import com.cyledex.pixelart.utils.IAPHelper;

/**
 * The main screen: the categories, a category's pictures or My works in main_container.
 */
public class PixelArtsActivity extends AppCompatActivity {
    public static final String TAG = "PixelArtsActivity";

    public static final String ACTIVITY_PARAM_APP_LICENSE_UPDATE = "ACTIVITY_PARAM_APP_LICENSE_UPDATE";

    public static final int IAP_REQUEST = 1;

    /**
     * Static and replaced on each onCreate, so isPremium reads the helper of the latest main
     * screen.
     */
    public static IAPHelper iapHelper;

    /**
     * Premium as the IAPHelper of the main screen reports it, false before it exists.
     */
    public static boolean isPremium() {
        return iapHelper != null && iapHelper.isPremium();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pixelarts);

        iapHelper = new IAPHelper(this);

        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new PixelArtsFragment())
                    .commit();
        }

        AppRater.appLaunched(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results it does not own, which then go to the
        // default handling.
        if (!iapHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back leaves a category or My works to the categories; from the categories it opens the rate
     * prompt over the startup screen below, which closes the app when the prompt ends.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setTitle(R.string.app_name);
            showBackButton(false);
        } else {
            Intent intent = new Intent(this, StartupSplashActivity.class);
            // Brings an existing startup screen instance back, dropping the activities above it in
            // the task; startActivities puts the rate screen on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StartupSplashActivity.ACTIVITY_PARAM_FINISH, true);
            Intent rate = new Intent(this, SplashActivity.class);
            rate.putExtra(SplashActivity.SPLASH_PARAM_SHOW_RATE, true);
            startActivities(new Intent[] {intent, rate});
            finish();
        }
    }

    @Override
    public void onDestroy() {
        iapHelper.unload();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so up and back behave the same.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showBackButton(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        getSupportActionBar().setHomeButtonEnabled(show);
    }

    /**
     * The floating button: the pictures with saved progress.
     */
    public void showMyWorks(View view) {
        PixelArtsFragment fragment = new PixelArtsFragment();
        fragment.setShowWIPList(true);
        setTitle(R.string.my_works);
        showBackButton(true);
        // replaces the list shown above the categories, so back returns to the categories
        getSupportFragmentManager().popBackStack();
        // The pop is queued before this commit and both run in order, so the My works entry
        // replaces whatever entry was on top instead of stacking on it; with an empty back stack
        // the pop does nothing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, fragment, "pixelarts_wip")
                .addToBackStack(null)
                .commit();
    }

    public void showAppPreferences(View view) {
        startActivity(new Intent(this, PreferencesActivity.class));
    }

    public void showPurchasePremiumDialog() {
        if (!isPremium()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.dialog_purchase_premium, null);
            TextView textView = v.findViewById(R.id.subscribe_message);
            // The message gets the weekly price from iapHelper as its format argument.
            textView.setText(getString(R.string.dialog_premium_subscribe_message, iapHelper.getSubscriptionWeekPrice()));
            builder.setView(v);
            builder.show();
        }
    }

    public void showSubscribeFlow(View view) {
        if (!isPremium()) {
            // IAP_REQUEST is the request code whose result reaches onActivityResult.
            iapHelper.launchPurchaseFlow(this, IAP_REQUEST);
        }
    }
}
