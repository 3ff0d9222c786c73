/*
 * Startup gate: routes by intent extras, otherwise loads app configuration, updates ad consent
 * status, collects consent through ConsentActivity when needed, stores the three consent choices,
 * requests storage and location permissions, then calls loadApp. loadApp initializes the partners
 * SDK and, for non-premium users, ads, before opening either SplashActivity or the main screen.
 * The consent booleans are kept in fields between checkAppPermissionsBeforeLoading and loadApp
 * because the permission result arrives in a later callback.
 */
package com.cyledex.pixelart.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.utils.AdHelper;
import com.cyledex.pixelart.utils.AppConfigHelper;
import com.cyledex.pixelart.utils.PartnersSDKHelper;
import com.cyledex.pixelart.utils.UIHelper;

public class StartupSplashActivity extends AppCompatActivity {
	
	public static final String TAG = "StartupSplashActivity";
	
	/**
	 * Intent extras: FINISH closes this activity, CONTINUE goes straight to the main screen,
	 * skipping configuration, consent and permissions.
	 */
	public static String ACTIVITY_PARAM_FINISH = "ACTIVITY_PARAM_FINISH";
	public static String ACTIVITY_PARAM_CONTINUE = "ACTIVITY_PARAM_CONTINUE";
	
    /**
     * Consent values from the latest checkAppPermissionsBeforeLoading call; loadApp reads them,
     * possibly after an asynchronous permission request.
     */
    public boolean appLoadConsentPersonalizedAds; 
	public boolean appLoadConsentGoogleAnalytics;
    public boolean appLoadConsentPartnersAnalytics;
    
    /**
     * Both codes are 1, but one is matched in onActivityResult and the other in
     * onRequestPermissionsResult, so they do not collide.
     */
    public static final int CONSENT_REQUEST_CODE = 1;
    public static final int APP_ALL_PERMISSIONS_REQUEST = 1;

	private boolean isPremium() {
		SharedPreferences settings = getSharedPreferences("ui.pixelarts.PixelArtsActivity", MODE_PRIVATE);
		return settings.getBoolean("isPixelArtPremium_value", false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FINISH is checked first, so it wins if both extras are set.
		if (getIntent().getBooleanExtra(ACTIVITY_PARAM_FINISH, false)) {
			finish();
		}
		
		else if (getIntent().getBooleanExtra(ACTIVITY_PARAM_CONTINUE, false)) {
			UIHelper.startPixelArtsActivity(this);
		}
		
		else {
			// Consent handling starts only after configuration loads, since
			// AppConfigHelper.isConsentAllUsers is checked inside this callback.
			AppConfigHelper.loadAppConfiguration(this, new AppConfigHelper.Callback() {
				@Override
				public void onConfigLoaded() {
					final ConsentInformation consentInformation = ConsentInformation.getInstance(StartupSplashActivity.this);
					String[] publisherIds = {"pub-0000000000000000"};
					consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
				        @Override
				        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				        	// The consent flow applies in the EEA or an unknown location, or when
				        	// configuration asks for all users; everyone else proceeds with all
				        	// three consents true.
				        	if (consentInformation.isRequestLocationInEeaOrUnknown() || AppConfigHelper.isConsentAllUsers()) {
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StartupSplashActivity.this);
								
								// The consent screen opens only when the SDK status is UNKNOWN and
								// no analytics choice is stored. With UNKNOWN and a stored
								// analytics choice, the else branch uses the stored values, and
								// any missing key defaults to false.
								if (consentStatus == ConsentStatus.UNKNOWN && !prefs.contains("consent_google_analytics_value")) {
									Intent intent = new Intent(StartupSplashActivity.this, ConsentActivity.class);
									startActivityForResult(intent, CONSENT_REQUEST_CODE);
								}
								
								else {
                                    // PERSONALIZED gives true defaults; NON_PERSONALIZED or
                                    // UNKNOWN gives false.
                                    boolean defaultValue = consentStatus == ConsentStatus.PERSONALIZED;
				        			boolean consent_personalized_ads_value = prefs.getBoolean("consent_personalized_ads_value", defaultValue);
				        			boolean consent_google_analytics_value = prefs.getBoolean("consent_google_analytics_value", defaultValue);
				        			boolean consent_partners_analytics_value = prefs.getBoolean("consent_partners_analytics_value", defaultValue);
				        			
				        			SharedPreferences.Editor editor = prefs.edit();
									// Only missing keys are written, so earlier choices are never
									// overwritten and later launches read the same values.
									if (!prefs.contains("consent_personalized_ads_value")) editor.putBoolean("consent_personalized_ads_value", consent_personalized_ads_value);
				        			if (!prefs.contains("consent_google_analytics_value")) editor.putBoolean("consent_google_analytics_value", consent_google_analytics_value);
				        			if (!prefs.contains("consent_partners_analytics_value")) editor.putBoolean("consent_partners_analytics_value", consent_partners_analytics_value);
									editor.apply();
				        			
				        			checkAppPermissionsBeforeLoading(consent_personalized_ads_value, consent_google_analytics_value, consent_partners_analytics_value);
								}
							}
							
							else {
								checkAppPermissionsBeforeLoading(true, true, true);
							}
				        }
				        
				        @Override
				        public void onFailedToUpdateConsentInfo(String errorDescription) {
				        	Log.e(TAG, "Failed to update consent info: " + errorDescription);
				            // On failure, the last known status supplies the defaults and nothing
				            // is written to preferences.
				            ConsentStatus consentStatus = consentInformation.getConsentStatus();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StartupSplashActivity.this);
        					
                            boolean defaultValue = consentStatus == ConsentStatus.PERSONALIZED;
                            boolean consent_personalized_ads_value = prefs.getBoolean("consent_personalized_ads_value", defaultValue);
                			boolean consent_google_analytics_value = prefs.getBoolean("consent_google_analytics_value", defaultValue);
                			boolean consent_partners_analytics_value = prefs.getBoolean("consent_partners_analytics_value", defaultValue);

                            checkAppPermissionsBeforeLoading(consent_personalized_ads_value, consent_google_analytics_value, consent_partners_analytics_value);
				        }
				    });
				}
			});
		}
	}
	
	// Back is disabled on the startup screen.
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored; values are read from preferences, defaulting to true for any
		// key ConsentActivity did not store.
		if (requestCode == CONSENT_REQUEST_CODE) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StartupSplashActivity.this);
			boolean consent_personalized_ads_value = prefs.getBoolean("consent_personalized_ads_value", true);
			boolean consent_google_analytics_value = prefs.getBoolean("consent_google_analytics_value", true);
			boolean consent_partners_analytics_value = prefs.getBoolean("consent_partners_analytics_value", true);
			
			checkAppPermissionsBeforeLoading(consent_personalized_ads_value, consent_google_analytics_value, consent_partners_analytics_value);
		}
	}
	
	private void checkAppPermissionsBeforeLoading(boolean consentPersonalizedAds, boolean consentGoogleAnalytics, boolean consentPartnersAnalytics) {
		this.appLoadConsentPersonalizedAds = consentPersonalizedAds;
		this.appLoadConsentGoogleAnalytics = consentGoogleAnalytics;
		this.appLoadConsentPartnersAnalytics = consentPartnersAnalytics;
		
		// With all four permissions already granted, the app loads with no prompt.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			loadApp();
		}
		
		else {
			// A rationale dialog is shown if the system asks for one for any of the four
			// permissions; dismissing it by OK or otherwise triggers the request.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
					ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				final AlertDialog permissionDialog = new AlertDialog.Builder(this)
						.setIcon(R.mipmap.ic_launcher_foreground)
						.setTitle(R.string.consent_permissions_request_dialog_title)
						.setMessage(R.string.consent_permissions_request_dialog_message)
						.setPositiveButton(android.R.string.ok, null)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
					        @Override
					        public void onDismiss(DialogInterface dialog) {
					        	requestPermissions();
					        }
					    })
						.create();
				
				// Gives the OK button focus once the dialog is shown.
				permissionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
                        permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
                    }
                });
				
				permissionDialog.show();
			}
			
			else {
				requestPermissions();
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case APP_ALL_PERMISSIONS_REQUEST:
	            if (grantResults.length > 0) { for (int i = 0; i < grantResults.length; i++) { } }
	    }
		
	    // loadApp runs after any permission result, whatever the request code or grants, so denial
	    // does not block startup.
	    loadApp();
	}
	
	private void requestPermissions() {
		// All four permissions are requested together, including any already granted.
		ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, APP_ALL_PERMISSIONS_REQUEST);
	}

	private void loadApp() {
        // The partners SDK receives both analytics consents on every load.
        PartnersSDKHelper.initPartnersSDK(getApplication(), appLoadConsentGoogleAnalytics, appLoadConsentPartnersAnalytics);
		
		// Premium users skip ad initialization and the splash ad entirely.
		if (!isPremium()) {
			AdHelper.initAds(StartupSplashActivity.this, appLoadConsentPersonalizedAds);
			
			if (AdHelper.canShowSplashAd()) {
				Intent intent = new Intent(StartupSplashActivity.this, SplashActivity.class);
				// No rate extra is set, so SplashActivity opens in loading mode and shows the
				// splash ad when its timeout fires.
				intent.putExtra(SplashActivity.ACTIVITY_PARAM_IS_PREMIUM_VERSION, true);
				startActivity(intent);
			}
			
			else {
				UIHelper.startPixelArtsActivity(StartupSplashActivity.this);
			}
		}
		
		else {
			UIHelper.startPixelArtsActivity(StartupSplashActivity.this);
		}
	}
}
