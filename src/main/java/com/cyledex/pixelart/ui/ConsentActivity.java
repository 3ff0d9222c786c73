/*
 * Shows the consent screen and records the user's choice for ads and analytics. The yes button
 * stores personalized ads, Google Analytics and partner analytics as all granted, notifies and
 * reinitialises the partner SDKs, then finishes with RESULT_OK. The settings link instead opens
 * ConsentPreferenceActivity for a result, and onActivityResult reads the three flags it left
 * behind and applies them the same way. The flags live in default SharedPreferences under keys
 * shared with ConsentPreferenceActivity. Back is ignored unless the launching intent allows it.
 */
package com.cyledex.pixelart.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.utils.PartnersSDKHelper;

/**
 * Consent GDPR Acitiviy
 */

public class ConsentActivity extends Activity
{
    public static final String TAG = "ConsentActivity";

    /**
     * Intent extra key read in onCreate; when the extra is absent, the screen cannot be dismissed
     * with Back.
     */
    public static String ACTIVITY_PARAM_CAN_GO_BACK = "ACTIVITY_PARAM_CAN_GO_BACK";

    /**
     * Request code for the settings screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int CONSENT_PREFS_REQUEST_CODE = 1;

    public TextView tvText;
    public TextView tvPartnersText;
    public TextView tvYes;
    public TextView tvSettings;

    public boolean canGoBack;

    /**
     * Returns an application name.
     *
     * @param context the context.
     * @return The application name.
     */
    public static String getApplicationName(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // labelRes is 0 when the label was given as a literal string rather than a resource, so
        // the literal nonLocalizedLabel is used instead.
        int stringId = applicationInfo.labelRes;
        //noinspection UnnecessaryLocalVariable
        String applicationName =
                stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        return applicationName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == CONSENT_PREFS_REQUEST_CODE)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Each flag defaults to true when it has never been stored, so a user who has not
            // chosen yet counts as consenting.
            boolean consentPersonalizedAds = prefs.getBoolean("consent_personalized_ads_value", true);
            boolean consentGoogleAnalytics = prefs.getBoolean("consent_google_analytics_value", true);
            boolean consentPartnersAnalytics = prefs.getBoolean("consent_partners_analytics_value", true);

            // RESULT_OK means the user confirmed changes on the settings screen, and the ads SDK
            // status follows the personalized ads flag.
            if (resultCode == RESULT_OK)
            {
                if (consentPersonalizedAds)
                {
                	ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
                }
                else
                {
                	ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                }
                // On sauvegarde nous-même le choix de l'utilisateur
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("consent_personalized_ads_value", consentPersonalizedAds);
                editor.putBoolean("consent_google_analytics_value", consentGoogleAnalytics);
                editor.putBoolean("consent_partners_analytics_value", consentPartnersAnalytics);
                editor.apply();
                // On prévient les SDK partenaires que le consentement a changé.
                PartnersSDKHelper.consentPartnersSDK(getApplication(), consentPartnersAnalytics);
                // Et on (ré)initialise les SDK partenaires.
                PartnersSDKHelper.initPartnersSDK(getApplication(), consentGoogleAnalytics, consentPartnersAnalytics);
                // Finishing here returns RESULT_OK to whoever started this screen, the same as the
                // yes button does.
                setResult(RESULT_OK);
            	finish();
            }
            else if (resultCode == RESULT_CANCELED)
            {
                // On cancel the choices are only logged, and the consent screen stays open so the
                // user must still answer.
                Log.d(TAG, "Consent was NOT changed: " +
                			"Personalized ads = " + consentPersonalizedAds + ", " +
                			"Google Analytics = " + consentGoogleAnalytics + ", " +
                	        "Partners Analytics = " + consentPartnersAnalytics);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back only leaves when the launching intent set ACTIVITY_PARAM_CAN_GO_BACK; otherwise the
        // press is swallowed.
        if (canGoBack)
            super.onBackPressed();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        canGoBack = getIntent().getBooleanExtra(ACTIVITY_PARAM_CAN_GO_BACK, false);
        
        setContentView(R.layout.activity_consent);

        tvText = findViewById(R.id.tv_text);
        tvPartnersText = findViewById(R.id.partners_text);
        tvYes = findViewById(R.id.tv_yes);
        tvSettings = findViewById(R.id.tv_settings);
        
        // The main text is a format string filled with the app name, and the link movement method
        // makes any links in it clickable.
        tvText.setText(getString(R.string.consent_main_text, getApplicationName(this)));
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        tvPartnersText.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Accepting everything sets the consent status to personalized and stores all three flags
        // as true, then notifies and reinitialises the partner SDKs with full consent.
        tvYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// On sauvegarde le choix de l'utilisateur pour le consentement Google.
            	ConsentInformation.getInstance(ConsentActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                // On sauvegarde la réponse de l'utilisateur.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ConsentActivity.this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("consent_personalized_ads_value", true);
                editor.putBoolean("consent_google_analytics_value", true);
                editor.putBoolean("consent_partners_analytics_value", true);
                editor.apply();
                // On prévient les SDK partenaires que le consentement a changé.
                PartnersSDKHelper.consentPartnersSDK(ConsentActivity.this.getApplication(), true);
                // Et on (ré)initialise les SDK partenaires.
                PartnersSDKHelper.initPartnersSDK(ConsentActivity.this.getApplication(), true, true);
            	// Same exit as a confirmed settings change, so the caller sees RESULT_OK in either
            	// case.
            	setResult(RESULT_OK);
            	finish();
            }
        });
        
        
        // The settings label is shown upper-cased and underlined from index 0 to its full length,
        // so it reads as a link.
        String strSettings = getString(R.string.consent_settings).toUpperCase();
        SpannableString underLineSettings = new SpannableString(strSettings);
        underLineSettings.setSpan(new UnderlineSpan(), 0, underLineSettings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSettings.setText(underLineSettings, TextView.BufferType.SPANNABLE);

        tvSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ConsentActivity.this, ConsentPreferenceActivity.class);
                // The result comes back through onActivityResult with CONSENT_PREFS_REQUEST_CODE.
                startActivityForResult(intent, CONSENT_PREFS_REQUEST_CODE);
            }
        });
    }
}
