/*
 * Shows a splash screen in one of two modes chosen by an intent extra: a rate prompt with a store
 * link, or a loading view that leads to a splash ad. onCreate reads the extras, counts rate-mode
 * launches in the default preferences, binds the views, shows the views for the chosen mode, picks
 * a store badge and, when starting in landscape, swaps the width and height of four views.
 * onConfigurationChanged repeats that swap on each later rotation. onResume posts a FinishRunnable
 * with a mode-dependent delay, and onPause disarms it so a paused screen is not acted on. In rate
 * mode the close button appears at once for premium users and after a delay for others.
 */
package com.cyledex.pixelart.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyledex.pixelart.PixelArtApplication;
import com.cyledex.pixelart.R;
import com.cyledex.pixelart.utils.AdHelper;
import com.cyledex.pixelart.utils.UIHelper;

public class SplashActivity extends Activity {
	@SuppressWarnings("unused")
	public static final String TAG = "SplashActivity";
	
	/**
	 * Delays in milliseconds: onResume uses 6000 in loading mode and 8000 in rate mode. The
	 * close-image delay defaults to the rate delay plus one second (9000), computed once when the
	 * class loads, and onCreate may overwrite it from an intent extra.
	 */
	public static int SPLASH_LOADING_TIMEOUT = 6000;
	public static int SPLASH_RATE_TIMEOUT = 8000;
	public static int SPLASH_CLOSE_IMAGE_TIMEOUT = SPLASH_RATE_TIMEOUT + 1000;
	
	
	/**
	 * Intent extra keys read in onCreate: whether to show the rate prompt, an override for the
	 * close-image delay, and the premium flag.
	 */
	public static String SPLASH_PARAM_SHOW_RATE = "SPLASH_PARAM_SHOW_RATE";
	public static String SPLASH_PARAM_CLOSE_IMAGE_TIMEOUT = "SPLASH_PARAM_CLOSE_IMAGE_TIMEOUT";
	
	public static String ACTIVITY_PARAM_IS_PREMIUM_VERSION = "ACTIVITY_PARAM_IS_PREMIUM_VERSION";
	
	public LinearLayout splashLayout;
	public LinearLayout splashRateLayout;
	public LinearLayout splashLoadingLayout;
	public ImageView splashImage;
	public ImageView splashRateImage;
	public ImageView splashCloseImage;
	public ImageView splashStoreImage;
	
	/**
	 * Holds the runnable posted by the latest onResume; onPause clears its flag. Each resume
	 * creates a new one, and runnables posted earlier keep their own flag.
	 */
	public FinishRunnable finishRunnable = null;
	
	public boolean showRate;
	public boolean isPremium;
	
	/**
	 * Reads the stored premium flag, false when the key is absent; onCreate uses it only as the
	 * default when the intent carries no premium extra.
	 */
	private boolean isPremium() {
		SharedPreferences settings = getSharedPreferences("ui.pixelarts.PixelArtsActivity", MODE_PRIVATE);
		return settings.getBoolean("isPixelArtPremium_value", false);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored unless the screen is in rate mode and the user is premium, matching when
		// the close button shows immediately.
		if (showRate && isPremium) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			splashLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			splashLayout.setOrientation(LinearLayout.VERTICAL);
		}
		
		// The swap runs on each call to this callback, whichever branch above was taken, so the
		// layout's sizes must be authored for portrait and every rotation flips them back and
		// forth; a 200x100 view becomes 100x200.
		int height = splashImage.getLayoutParams().height;
		int width = splashImage.getLayoutParams().width;
		splashImage.getLayoutParams().height = width;
		splashImage.getLayoutParams().width = height;
		
		height = splashRateLayout.getLayoutParams().height;
		width = splashRateLayout.getLayoutParams().width;
		splashRateLayout.getLayoutParams().height = width;
		splashRateLayout.getLayoutParams().width = height;
		
		height = splashLoadingLayout.getLayoutParams().height;
		width = splashLoadingLayout.getLayoutParams().width;
		splashLoadingLayout.getLayoutParams().height = width;
		splashLoadingLayout.getLayoutParams().width = height;
		
		height = splashRateImage.getLayoutParams().height;
		width = splashRateImage.getLayoutParams().width;
		splashRateImage.getLayoutParams().height = width;
		splashRateImage.getLayoutParams().width = height;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		
		
		// The isPremium() preference read runs as the default argument even when the extra is
		// present.
		this.showRate = getIntent().getBooleanExtra(SPLASH_PARAM_SHOW_RATE, false);
		SPLASH_CLOSE_IMAGE_TIMEOUT = getIntent().getIntExtra(SPLASH_PARAM_CLOSE_IMAGE_TIMEOUT, SPLASH_CLOSE_IMAGE_TIMEOUT);
		this.isPremium = getIntent().getBooleanExtra(ACTIVITY_PARAM_IS_PREMIUM_VERSION, isPremium());
		
		// Each rate-mode creation bumps the launch counter; commit writes synchronously before the
		// views are bound.
		if (showRate) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	        SharedPreferences.Editor editor = prefs.edit();
	        int oldCount = prefs.getInt("splash_rate_launch_count", 0);
	        editor.putInt("splash_rate_launch_count", oldCount + 1);
	        editor.commit();
		}
		
		
		this.splashLayout = findViewById(R.id.splash_layout);
		this.splashRateLayout = findViewById(R.id.splash_rate_layout);
		this.splashLoadingLayout = findViewById(R.id.splash_loading_layout);
		this.splashImage = findViewById(R.id.splash_image);
		this.splashRateImage = findViewById(R.id.splash_rate_image);
		this.splashCloseImage = findViewById(R.id.splash_close_image);
		this.splashStoreImage = findViewById(R.id.splash_store_image);
		
		
		if(showRate) {
			this.splashRateLayout.setVisibility(View.VISIBLE);
			this.splashRateImage.setVisibility(View.VISIBLE);
			this.splashLoadingLayout.setVisibility(View.GONE);
		}
		
		else {
			this.splashLoadingLayout.setVisibility(View.VISIBLE);
			this.splashRateLayout.setVisibility(View.GONE);
			this.splashRateImage.setVisibility(View.GONE);
		}
		
		// In loading mode nothing here runs, so the close image keeps whatever visibility the
		// layout gives it.
		if (showRate) {
			if (isPremium) {
				this.splashCloseImage.setVisibility(View.VISIBLE);
				this.splashCloseImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			
			else {
				this.splashCloseImage.setVisibility(View.GONE);
				// A no-argument Handler created in onCreate posts to the main looper, so run
				// already executes on the UI thread and runOnUiThread runs its body immediately.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								splashCloseImage.setVisibility(View.VISIBLE);
								splashCloseImage.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finish();
									}
								});
							}
						});
					}
				}, SPLASH_CLOSE_IMAGE_TIMEOUT);
			}
		}
		
		// The badge follows the target store string; for null or any other store the image keeps
		// the layout's default.
		if (PixelArtApplication.getTargetStore() != null && PixelArtApplication.getTargetStore().equals("com.google.play")== true){
		    this.splashStoreImage.setImageResource(R.drawable.play_store_badge);
		}
		
		else if(PixelArtApplication.getTargetStore() != null && PixelArtApplication.getTargetStore().equals("com.amazon.apps") == true){
			this.splashStoreImage.setImageResource(R.drawable.amazon_store_badge);
		}
		
		// Starting in landscape applies the same size swap as onConfigurationChanged, keeping the
		// portrait-authored sizes consistent with the later rotation handling.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			splashLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			int height = splashImage.getLayoutParams().height;
			int width = splashImage.getLayoutParams().width;
			splashImage.getLayoutParams().height = width;
			splashImage.getLayoutParams().width = height;
			
			height = splashRateLayout.getLayoutParams().height;
			width = splashRateLayout.getLayoutParams().width;
			splashRateLayout.getLayoutParams().height = width;
			splashRateLayout.getLayoutParams().width = height;
			
			height = splashLoadingLayout.getLayoutParams().height;
			width = splashLoadingLayout.getLayoutParams().width;
			splashLoadingLayout.getLayoutParams().height = width;
			splashLoadingLayout.getLayoutParams().width = height;
			
			height = splashRateImage.getLayoutParams().height;
			width = splashRateImage.getLayoutParams().width;
			splashRateImage.getLayoutParams().height = width;
			splashRateImage.getLayoutParams().width = height;
		}
		
		else {
			splashLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Only the newest runnable is disarmed; it still fires later but does nothing.
		if (finishRunnable != null) finishRunnable.setFinish(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A fresh runnable is posted on every resume, so returning to the screen restarts the full
		// delay.
		if (showRate) {
			finishRunnable = new FinishRunnable();
			(new Handler()).postDelayed(finishRunnable, SPLASH_RATE_TIMEOUT);
		}
		
		else {
			finishRunnable = new FinishRunnable();
			(new Handler()).postDelayed(finishRunnable, SPLASH_LOADING_TIMEOUT);
		}
	}
	
	/**
	 * Increments the same launch counter as onCreate, opens the store page for this app's package,
	 * then closes the splash; the View parameter is unused.
	 */
	public void startRate(View v) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        int oldCount = prefs.getInt("splash_rate_launch_count", 0);
        editor.putInt("splash_rate_launch_count", oldCount + 1);
        editor.commit();
        
		UIHelper.startMarketActivity(PixelArtApplication.getTargetStore(),  this, this.getPackageName());
		finish();
	}
	
	/**
	 * Delayed action for the splash timeout, gated by a flag that onPause clears.
	 */
	public class FinishRunnable implements Runnable {
		
		public boolean finish = true;
		
		private FinishRunnable() {}
		
		@Override
		public void run() {
			// In loading mode the timeout hands off to the splash ad instead of finishing; in rate
			// mode it simply closes the activity.
			if (finish) {
				if (!showRate) {
					AdHelper.showSplashAd(SplashActivity.this);
				}
				
				else {
					finish();
				}
			}
		}
		
		public void setFinish(boolean finish) {
			this.finish = finish;
		}
	}
}
