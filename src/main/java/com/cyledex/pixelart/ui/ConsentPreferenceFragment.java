package com.cyledex.pixelart.ui;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.cyledex.pixelart.R;

/**
 * Consent Preference GDPR Fragment
 */
public class ConsentPreferenceFragment extends PreferenceFragmentCompat
{
    /**
     * The preferences in this XML write straight to the default SharedPreferences, which the
     * consent screens read back.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences_consent);
    }
}
