/*
 * Decides when to ask the user to rate the app, and shows the rating dialog. appLaunched keeps a
 * launch counter, a first-launch time and a "dontshowagain" flag in the "apprater" preferences.
 * Once both thresholds pass, it calls showRateAlertDialog with its own editor, and the dialog
 * buttons then write through that same editor. showRateDialog shows the same dialog with a null
 * editor, so its buttons act but never change the stored state. rateNow opens the store page
 * directly.
 */
package com.cyledex.pixelart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.cyledex.pixelart.PixelArtApplication;
import com.cyledex.pixelart.R;

public class AppRater {
	public static final int DAYS_UNTIL_PROMPT = 3;
	public static final int LAUNCHES_UNTIL_PROMPT = 5;
	
	/**
	 * Once "dontshowagain" is set, nothing is counted or stored any more.
	 */
	public static void appLaunched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;
		
		SharedPreferences.Editor editor = prefs.edit();

		// increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no first-launch time was stored yet, so the current launch becomes the start
		// of the waiting period.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		
		// wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
				showRateAlertDialog(mContext, editor);
		// The dialog does not block, so this commit stores the new count before any button is
		// pressed; a button later commits its own change through the same editor.
		editor.commit();
	}
	
	public static void rateNow(final Context mContext) {
		UIHelper.startMarketActivity(PixelArtApplication.getTargetStore(), mContext, mContext.getPackageName());
	}

	public static void showRateDialog(final Context mContext) {
		showRateAlertDialog(mContext, null);
	}
	
	public static void showRateAlertDialog(final Context mContext, final SharedPreferences.Editor editor) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
		dialogBuilder.setTitle(String.format(mContext.getString(R.string.dialog_rate_title), mContext.getString(R.string.app_name)));
		dialogBuilder.setMessage(String.format(mContext.getString(R.string.dialog_rate_message), mContext.getString(R.string.app_name)));
		dialogBuilder.setPositiveButton(mContext.getString(R.string.dialog_rate_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// show the market page for this app
				UIHelper.startMarketActivity(PixelArtApplication.getTargetStore(), mContext, mContext.getPackageName());

				// note it is now rated not to trouble the user again
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				
				dialog.dismiss();
			}
		});

		// "Later" moves the start of the waiting period to now. launch_count stays at five or
		// more, so the dialog returns on the first launch after three more days.
		dialogBuilder.setNeutralButton(mContext.getString(R.string.dialog_rate_later), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// reset the countdown for the re-opening of dialog
				if (editor != null) {
					Long date_firstLaunch = System.currentTimeMillis();
					editor.putLong("date_firstlaunch", date_firstLaunch);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		// Declining sets the same flag as rating, so appLaunched stops prompting for good.
		dialogBuilder.setNegativeButton(mContext.getString(R.string.dialog_no_thanks), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialogBuilder.show();
	}
}
