/*
 * Static helpers shared by the app's screens: dp/px conversion, app-store links, asset text for
 * the about and licenses dialogs, TV and Play services checks, and opening the pixel-art list. The
 * dialogs get their body text from getTextFromAsset. Store launching tries the store's app link
 * first and falls back to the web page when no app handles it. Only constant strings are kept as
 * state.
 */
package com.cyledex.pixelart.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.ui.pixelarts.PixelArtsActivity;

import java.io.IOException;
import java.io.InputStream;

public class UIHelper {

	public static final String TAG = "UIHelper";

	public static final String WEB_GOOGLE_URL = "http://play.google.com/store/apps/details?id=";
	public static final String MARKET_GOOGLE_URL = "market://details?id=";
	public static final String WEB_AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
	public static final String WEB_SLIDEME_URL = "http://slideme.org/app/";
	public static final String MARKET_SLIDEME_URL= "sam://details?id=";

	/**
	 * Scales by the screen's horizontal dpi over the 160 baseline, so on a 320 dpi screen 10 dp
	 * gives 20 px. It uses system resources, so it needs no Context.
	 */
	public static int convertDpToPx(int dp) {
		return Math.round(dp * (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Inverse of convertDpToPx: on a 320 dpi screen 20 px gives 10 dp, rounded to the nearest int.
	 */
	public static int convertPxToDp(int px) {
		return Math.round(px / (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * Maps a store identifier to its web URL prefix; null or any unrecognized identifier falls
	 * back to the Google Play prefix.
	 */
	public static String getStoreWebUrl(String appStore) {
		if (appStore != null && appStore.equals("com.google.play"))
			return WEB_GOOGLE_URL;
		if (appStore != null && appStore.equals("com.amazon.apps"))
			return WEB_AMAZON_URL;
		if (appStore != null && appStore.equals("SlideME"))
			return WEB_SLIDEME_URL;
		return WEB_GOOGLE_URL;
	}

	/**
	 * Reads the asset into a buffer sized by available() and decodes it with the platform default
	 * charset. On IOException it logs and returns null.
	 */
	public static String getTextFromAsset(Context context, String assetFilename) {
		String result = null;
		AssetManager assets = context.getAssets();
		try {
			InputStream openfile = assets.open(assetFilename);
			int size = openfile.available();
			byte[] buffer = new byte[size];
			openfile.read(buffer);
			openfile.close();
			result = new String(buffer);
		} catch(IOException exception) {
			Log.w(TAG, "cannot read " + assetFilename, exception);
		}
		return result;
	}

	public static boolean isAndroidTV(Context context) {
		// check if we are running on TV
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		int type = uiModeManager.getCurrentModeType();
		return type == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	/**
	 * Any status other than SUCCESS counts as unavailable.
	 */
	public static boolean isGooglePlayServicesAvailable(Context context) {
		int returnCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		return returnCode == ConnectionResult.SUCCESS;
	}

	public static void showAboutDialog(final Context context) {
		String assetAbout = getTextFromAsset(context, "text/About.txt");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(String.format(context.getString(R.string.dialog_app_version_title), context.getString(R.string.app_name)));
		builder.setMessage(assetAbout);
		builder.setPositiveButton(R.string.dialog_ok, null);
		final AlertDialog appVersionAboutDialog = builder.create();
		// The buttons exist only once the dialog shows, so focus is moved to OK here, letting key
		// navigation land on it.
		appVersionAboutDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				appVersionAboutDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
				appVersionAboutDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
			}
		});
		// The message TextView is looked up only after show(), and the size and link changes
		// follow that call.
		appVersionAboutDialog.show();
		TextView tv = appVersionAboutDialog.findViewById(android.R.id.message);
		tv.setTextSize(15);
		// Makes web addresses in the plain about text tappable.
		Linkify.addLinks(tv, Linkify.WEB_URLS);
	}

	public static void showSoftLicensesDialog(final Context context) {
		String assetSoftLicenses = getTextFromAsset(context, "text/SoftLicenses.txt");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.menu_soft_licenses);
		// The flagged form of Html.fromHtml exists from API 24 (N); older versions use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.setMessage(Html.fromHtml(assetSoftLicenses, Html.FROM_HTML_MODE_LEGACY));
		} else {
			builder.setMessage(Html.fromHtml(assetSoftLicenses));
		}
		builder.setPositiveButton(R.string.dialog_ok, null);
		final AlertDialog softLicensesDialog = builder.create();
		softLicensesDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				softLicensesDialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(true);
				softLicensesDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
			}
		});
		softLicensesDialog.show();
		TextView tv = softLicensesDialog.findViewById(android.R.id.message);
		tv.setTextSize(15);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * For each of the three known store identifiers, opens the store's app link, or the same
	 * listing as a web page if no activity handles it. A null or unknown store does nothing.
	 * NEW_TASK lets a non-Activity context start it.
	 */
	public static void startMarketActivity(String appStore, Context context, String packageName) {
		if (appStore != null && appStore.equals("com.google.play")) {
			try {
				// Only this store's app and web URLs get the referrer query parameter appended.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_GOOGLE_URL + packageName + "&referrer=utm_source%3Dpixelart_app"));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (ActivityNotFoundException notFoundException) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_GOOGLE_URL + packageName + "&referrer=utm_source%3Dpixelart_app"));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (appStore != null && appStore.equals("com.amazon.apps")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_AMAZON_URL + packageName));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (ActivityNotFoundException notFoundException) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_AMAZON_URL + packageName));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (appStore != null && appStore.equals("SlideME")) {
			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_SLIDEME_URL + packageName));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (ActivityNotFoundException notFoundException) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_SLIDEME_URL + packageName));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

	public static void startPixelArtsActivity(Activity currentActivity) {
		Intent pixelArtsIntent = new Intent(currentActivity, PixelArtsActivity.class);
		// Forwards the license-update flag from the current intent, defaulting to false, so the
		// list screen gets the same value.
		pixelArtsIntent.putExtra(PixelArtsActivity.ACTIVITY_PARAM_APP_LICENSE_UPDATE, currentActivity.getIntent().getBooleanExtra(PixelArtsActivity.ACTIVITY_PARAM_APP_LICENSE_UPDATE, false));
		currentActivity.startActivity(pixelArtsIntent);
	}
}
