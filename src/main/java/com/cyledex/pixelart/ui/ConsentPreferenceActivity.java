/*
 * Hosts the consent preference fragment and tracks whether any of the three consent flags change
 * while the screen is open. onCreate snapshots the stored flags and registers as a preference
 * listener. The fragment writes edits straight to default SharedPreferences, which sets
 * consentPrefsChanged. On Back or Up with changes pending, a dialog either keeps them and returns
 * RESULT_OK, or restores the snapshot and returns RESULT_CANCELED. With no changes, the screen
 * closes without setting a result.
 */
package com.cyledex.pixelart.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyledex.pixelart.R;

/**
 * Consent Preference GDPR Activiy
 */

public class ConsentPreferenceActivity extends AppCompatActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Values of the three flags as stored when the screen opened, used to roll back the edits if
     * the user declines them.
     */
    public boolean consentPersonalizedAds;
    public boolean consentGoogleAnalytics;
    public boolean consentPartnersAnalytics;

    /**
     * Set by onSharedPreferenceChanged and never cleared, so once any consent key changes, every
     * exit shows the dialog.
     */
    public boolean consentPrefsChanged = false;

    @Override
    public void onBackPressed()
    {
        if (consentPrefsChanged)
        {
            final AlertDialog confirmDialog = new AlertDialog.Builder(ConsentPreferenceActivity.this)
					.setIcon(R.mipmap.ic_launcher_foreground)
					.setTitle(R.string.consent_settings_dialog_title)
					.setMessage(R.string.consent_settings_dialog_message)
					.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which)
					    {
                            // Keeping the edits: the preferences already hold them, so only the
                            // result code is set before closing.
                            setResult(RESULT_OK);
					        ConsentPreferenceActivity.super.onBackPressed();
					    }
					})
					.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which)
                        {
                            // On remet les préférences à l'état d'origine...
                            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(ConsentPreferenceActivity.this).edit();
                            // Declining writes the snapshot over the edited values. These writes
                            // also fire the change listener, which only sets the flag that is
                            // already true.
                            prefsEditor.putBoolean("consent_personalized_ads_value", consentPersonalizedAds);
                            prefsEditor.putBoolean("consent_google_analytics_value", consentGoogleAnalytics);
                            prefsEditor.putBoolean("consent_partners_analytics_value", consentPartnersAnalytics);
                            prefsEditor.apply();
							setResult(RESULT_CANCELED);
                            ConsentPreferenceActivity.super.onBackPressed();
                        }
					})
					.create();
            confirmDialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
			    @Override
			    public void onShow(DialogInterface dialog)
			    {
			        // Both buttons are made focusable and the positive one takes focus once the
			        // dialog shows, so key or D-pad navigation starts on keeping the changes.
			        confirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setFocusable(true);
			        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
			        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
			    }
            });
        	confirmDialog.show();
        }
        else
        {
        	super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On sauvegarde les préférences d'origine, au cas où l'utilisateur pressant le bouton 'Retour' souhaite les revoir à l'état initial...
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults of true match the ones ConsentActivity uses when a flag has never been stored.
        consentPersonalizedAds = prefs.getBoolean("consent_personalized_ads_value", true);
        consentGoogleAnalytics = prefs.getBoolean("consent_google_analytics_value", true);
        consentPartnersAnalytics = prefs.getBoolean("consent_partners_analytics_value", true);
        // On écoute les changements de préférences (qui sont automatiquement sauvegardées par PreferenceFragmentCompat).
        prefs.registerOnSharedPreferenceChangeListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ConsentPreferenceFragment()).commit();
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the listener registered in onCreate, so preference writes made after the
        // screen is gone no longer reach it.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
	        // Respond to the action bar's Up/Home button
	        case android.R.id.home:
	            // Up goes through the same confirmation logic as the Back key.
	            onBackPressed();
	            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // OnSharedPreferenceChangeListener implementation

    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Any of the three consent keys marks the screen as changed; other keys are ignored.
        if (key.equals("consent_personalized_ads_value"))
        {
        	consentPrefsChanged = true;
        }
        else if (key.equals("consent_google_analytics_value"))
        {
    		consentPrefsChanged = true;
        }
        else if (key.equals("consent_partners_analytics_value"))
        {
    		consentPrefsChanged = true;
        }
    }
}
