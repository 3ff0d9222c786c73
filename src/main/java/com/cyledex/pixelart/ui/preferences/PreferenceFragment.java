/*
 * Builds the settings screen from an XML resource and attaches click behavior to preferences found
 * by key: info dialogs, a consent screen kept only for EEA-or-unknown requests, an in-app web
 * page, store pages and a folder picker. Each handler is attached only if its key exists in the
 * XML, so a missing key quietly drops that behavior. The folder picker's choice returns through
 * onActivityResult, which writes it to the default shared preferences. The fragment listens to
 * those same preferences from the end of onCreatePreferences until onDetach, and every change sets
 * the host activity's result to RESULT_OK.
 */
package com.cyledex.pixelart.ui.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.google.ads.consent.ConsentInformation;
import com.cyledex.pixelart.PixelArtApplication;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.ui.ConsentActivity;
import com.cyledex.pixelart.ui.WebViewActivity;
import com.cyledex.pixelart.utils.UIHelper;
import com.cyledex.utils.filedirectorychooser.FileDirectoryActivity;

public class PreferenceFragment  extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = "PreferenceFragment";
    public TwoStatePreference vibrateOnErrorPref;
    public PreferenceCategory generalCategory, aboutCategory;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the picker's reply
     * apart by REQUEST_DIRECTORY_CODE.
     */
    public static final int REQUEST_DIRECTORY_CODE = 1;
    public static final int CONSENT_REQUEST_CODE = 2;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

        // These lookups assume the XML declares these keys with matching types; a missing key yields
        // null rather than a cast failure.
        vibrateOnErrorPref = findPreference("vibrate_on_error_value");
        generalCategory = findPreference("general_pref_category");

        // Kept final so the folder-picker click handler can read the stored path at click time
        // rather than at creation.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Preference aboutPref = findPreference("about_value");
        if (aboutPref != null) {
            try{
                // Looks up this app's own package to get its version name; on
                // NameNotFoundException the summary is left as declared.
                PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0);
                // The version name is appended after the XML summary with a single space between
                // them.
                if(pInfo != null){aboutPref.setSummary(aboutPref.getSummary() + " " + pInfo.versionName);}
            }
            catch(PackageManager.NameNotFoundException e) {e.printStackTrace();}

            aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UIHelper.showAboutDialog(getActivity());
                    return true;
                }
            });
        }
        Preference softLicensesPref = findPreference("soft_licenses_value");
        if(softLicensesPref != null){
            softLicensesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UIHelper.showSoftLicensesDialog(getActivity());
                    return true;
                }
            });
        }

        Preference dataSettingsPref = findPreference("data_settings_value");
        if(dataSettingsPref != null) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
            // True when the request location is in the EEA or could not be determined, so an
            // unknown location keeps the data settings entry.
            boolean isEEA = consentInformation.isRequestLocationInEeaOrUnknown();
            if(!isEEA){
                getPreferenceScreen().removePreference(dataSettingsPref);  // remove data settings
            }
            else {
                dataSettingsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        Intent intent = new Intent(getActivity(), ConsentActivity.class);
                        // Tells the consent screen that the user may leave it with back, unlike a
                        // first-run consent prompt.
                        intent.putExtra(ConsentActivity.ACTIVITY_PARAM_CAN_GO_BACK, true);
                        startActivityForResult(intent, CONSENT_REQUEST_CODE);
                        return true;
                    }
                });
            }
        }

        Preference privacyPolicyPref = findPreference("privacy_policy_value");
        if(privacyPolicyPref != null) {
            privacyPolicyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page opens inside WebViewActivity, which receives the address as the
                    // intent's data URI.
                    intent.setData(Uri.parse("http://app-site.example/privacy-policy.html"));
                    getActivity().startActivity(intent);
                    return true;
                }
            });
        }

        Preference appLinkScreenStreamPref = findPreference("app_link_screen_stream_value");
        if(appLinkScreenStreamPref != null) {
            appLinkScreenStreamPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The store that opens depends on PixelArtApplication.getTargetStore(); the
                    // package id names the listing to show.
                    UIHelper.startMarketActivity( PixelArtApplication.getTargetStore(), getActivity(), "com.cyledex.screenstream.trial");
                    return true;
                }
            });
        }

        Preference appLinkStreamPlayPref = findPreference("app_link_stream_play_value");
        if(appLinkStreamPlayPref != null) {
            appLinkStreamPlayPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UIHelper.startMarketActivity( PixelArtApplication.getTargetStore(), getActivity(), "com.cyledex.streamplay");
                    return true;
                }
            });
        }

        Preference appLinkRecmeFreePref = findPreference("app_link_recme_free_value");
        if(appLinkRecmeFreePref != null) {
            appLinkRecmeFreePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UIHelper.startMarketActivity( PixelArtApplication.getTargetStore(), getActivity(), "com.cyledex.recme.free");
                    return true;
                }
            });
        }

        Preference fileRecordingPathPref = findPreference("file_recording_path_value");
        if(fileRecordingPathPref != null) {
            fileRecordingPathPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Folders only, from the stored folder; the choice comes back to onActivityResult.
                    Intent intent = new Intent(getActivity(), FileDirectoryActivity.class);
                    // Opens the picker at the saved folder, or at the external storage root when
                    // nothing has been saved yet.
                    intent.putExtra(FileDirectoryActivity.EXTRA_INITIAL_PATH, prefs.getString("file_recording_path_value", Environment.getExternalStorageDirectory().getPath()));
                    intent.putExtra(FileDirectoryActivity.EXTRA_SHOW_FOLDERS_ONLY, true);
                    startActivityForResult(intent, REQUEST_DIRECTORY_CODE);
                    return true;
                }
            });
        }

        // Registered last, after every handler is set up; onDetach removes this registration.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        if (requestCode == REQUEST_DIRECTORY_CODE) {
            // Compared to RESULT_CODE_FILE_SELECTED (1), not Activity.RESULT_OK (-1); the directory
            // picker must return exactly 1 for the path to be saved.
            if (resultCode == FileDirectoryActivity.RESULT_CODE_FILE_SELECTED) {
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // The picker returns the folder under "result_selected_dir", and it is saved under
                // the same key the picker was seeded from, so the next opening starts at the
                // chosen folder.
                String fileRecordingPathValues = data.getStringExtra("result_selected_dir");
                editor.putString("file_recording_path_value", fileRecordingPathValues);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background; the change also reaches onSharedPreferenceChanged, which marks the
                // activity result.
                editor.apply();
            }
        }
    }

    /** Returns the string resource with the provided name, or the name itself if no such resource exists. */
    public static String getStringResourceByName(Context context, String resourceName ) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no string resource has that name, which selects the
        // fallback branch.
        int resId = context.getResources().getIdentifier(resourceName, "string", packageName);
        if (resId == 0) {
            return resourceName;
        } else {
            return context.getString(resId);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updatePreferenceTitle(sharedPreferences, key);
        getActivity().setResult(Activity.RESULT_OK);
    }

    private void updatePreferenceTitle(SharedPreferences sharedPreferences, String key) {
        findPreference(key);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the listener added in onCreatePreferences, so preference changes no longer call
        // back into a detached fragment.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
