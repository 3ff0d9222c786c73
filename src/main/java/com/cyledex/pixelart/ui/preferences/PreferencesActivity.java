/*
 * Settings screen that shows PreferenceFragment directly in the window's content view and closes
 * through the up arrow.
 */
package com.cyledex.pixelart.ui.preferences;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen, holding PreferenceFragment.
 */
public class PreferencesActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // No layout is set; replace rather than add keeps a single fragment when the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
