/*
 * Wraps OpenIAB billing for a single weekly subscription. The constructor loads the cached premium
 * flag, starts store setup and records the connected store on PixelArtApplication. On success it
 * queries the inventory for the price and any existing purchase. When the cached flag and the
 * store disagree, or a new purchase completes, it restarts into StartupSplashActivity with the
 * license-update extra and ends the process. launchPurchaseFlow works only after setup succeeds,
 * results come back through handleActivityResult, and unload releases the helper.
 */
package com.cyledex.pixelart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cyledex.pixelart.PixelArtApplication;
import com.cyledex.pixelart.ui.StartupSplashActivity;
import com.cyledex.pixelart.ui.pixelarts.PixelArtsActivity;

import java.util.ArrayList;
import java.util.List;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;
import org.onepf.oms.appstore.googleUtils.SkuDetails;

public class IAPHelper {
	public static final String TAG = "IAPHelper";
	public OpenIabHelper openIabHelper;
	public boolean isPixelArtPremium = false;
	public int activityRequestCode;
	public String subscriptionWeekPrice;
	/**
	 * Null until the setup callback runs, then true or false; launchPurchaseFlow checks for TRUE,
	 * so it does nothing while setup is pending or after it failed.
	 */
	public Boolean openIabSetupDone;
			
	public IAPHelper(final Activity activity) {
		SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
		// The value saved by the last inventory check; isPremium returns it until a later check
		// changes it.
		isPixelArtPremium = sharedPreferences.getBoolean("isPixelArtPremium_value", false);
		
		// STORE_KEYS_MAP is filled by IAPConfig.init, which has to have run before this point.
		OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder().setStoreSearchStrategy(2)
    								.setVerifyMode(0)
    								.addStoreKeys(IAPConfig.STORE_KEYS_MAP)
    								.addAvailableStoreNames("com.google.play")
    								.addAvailableStoreNames("com.amazon.apps");
		
		openIabHelper = new OpenIabHelper(activity, builder.build());
		
		openIabHelper.startSetup(
			new IabHelper.OnIabSetupFinishedListener() {
				@Override
		        public void onIabSetupFinished(IabResult result) {
		        	// The store name is recorded even when setup fails; rateNow and
		        	// verifyDeveloperPayload read it back from PixelArtApplication.
		        	PixelArtApplication.setTargetStore(openIabHelper.getConnectedAppstoreName());
		            if (!result.isSuccess()) {
		            	openIabSetupDone = false;
			        } else {
			        	openIabSetupDone = true;
			        	List<String> additionalSkuList = new ArrayList<String>();
	        			additionalSkuList.add(IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK);
	        			// The true flag requests SKU details, and the weekly SKU goes in the
	        			// subscription list, which is how the price below gets loaded.
	        			openIabHelper.queryInventoryAsync(true, null, additionalSkuList, new IabHelper.QueryInventoryFinishedListener() {
	        			@Override
	        			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        				if (result.isFailure()) {
	        		            Toast.makeText(activity, "Failed to query inventory: " + result, Toast.LENGTH_SHORT).show();
	        					return;
	        				}
	        				
	        				SkuDetails details = inventory.getSkuDetails(IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK);
	        				// The price stays null if the store returns no details, so callers of
	        				// getSubscriptionWeekPrice must expect null.
	        				if(details != null) 
	        					subscriptionWeekPrice = details.getPrice();
	        				
	        				Purchase subscriptionWeekPurchase = inventory.getPurchase(IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK);
	        				// This local shadows the field, hence IAPHelper.this below; a purchase
	        				// counts only if its payload passes verifyDeveloperPayload.
	        				boolean isPixelArtPremium = subscriptionWeekPurchase != null && verifyDeveloperPayload(subscriptionWeekPurchase);
	        			 
	        				SharedPreferences.Editor editor = activity.getPreferences(Context.MODE_PRIVATE).edit();
	        				editor.putBoolean("isPixelArtPremium_value", isPixelArtPremium);
	        				editor.commit();
	        				// The new value is already committed, and the restart happens only
	        				// when it differs from the cached one, so an unchanged status does not
	        				// relaunch the app.
	        				if (isPixelArtPremium != IAPHelper.this.isPixelArtPremium) {
	        			       	Intent i = new Intent(activity, StartupSplashActivity.class);
	        			       	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        			       	i.putExtra(PixelArtsActivity.ACTIVITY_PARAM_APP_LICENSE_UPDATE, true);
	        			       	activity.startActivity(i);
	        			        activity.finish();
								System.exit(0);
	        				}
	        			}});
			        }
			    }
		    }
		);
	}
	
	/*
	 * Purchases from the Amazon store are accepted as they are; otherwise the developer payload
	 * must match the encoded SKU.
	 */
	private boolean verifyDeveloperPayload(Purchase p) {
		if (PixelArtApplication.getTargetStore() != null && PixelArtApplication.getTargetStore().equals("com.amazon.apps"))
			return true;
		
        if (p == null || p.getSku() == null)
        	return false; 
        String payload = p.getDeveloperPayload();
        if (payload == null) {
        	return false;
        }
        // The expected payload is the SKU followed by its length times 13, shifted by 21. The
        // weekly SKU has 30 characters, which gives "sku_pixelart_subscription_week390", the same
        // string launchPurchaseFlow encodes.
        String key = Cipher.encode(p.getSku() + p.getSku().length() * 13, 21);
        return payload.equals(key);
    }

	public String getSubscriptionWeekPrice() {
		return subscriptionWeekPrice;
	}
	
	/**
	 * Forwards the purchase activity's result to OpenIAB, which then calls the purchase listener;
	 * false means it was not handled or the helper was unloaded.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (openIabHelper != null)
			return openIabHelper.handleActivityResult(requestCode, resultCode, data);
		else
			return false;
	}

	public boolean isPremium() {
		return isPixelArtPremium;
	}

	public void launchPurchaseFlow(final Activity activity, int requestCode) {
		activityRequestCode = requestCode;
		if (openIabHelper != null && Boolean.TRUE.equals(openIabSetupDone)) {
			String payload = null;
			// 390 is 30 * 13 for this 30-character SKU, so the payload equals what
			// verifyDeveloperPayload rebuilds from the purchase's SKU.
			String msg = IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK + 390;
			payload = Cipher.encode(msg, 21);
			
			IabHelper.OnIabPurchaseFinishedListener iabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
				@Override
	            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					// Failures and payload mismatches end here without any message to the user.
					if (result.isFailure()) { 
						return;
					}
			        if (!verifyDeveloperPayload(purchase)) {
						return;
					} 
					
					if (purchase.getSku().equals(IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK)) {
			        	Intent i = new Intent(activity, StartupSplashActivity.class);
			        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			        	i.putExtra(PixelArtsActivity.ACTIVITY_PARAM_APP_LICENSE_UPDATE, true);
			        	activity.startActivity(i);
			        	activity.finish();
						System.exit(0);
			        }
	            }
			};
			openIabHelper.launchSubscriptionPurchaseFlow(activity, IAPConfig.SKU_PIXELART_SUBSCRIPTION_WEEK, activityRequestCode, iabPurchaseFinishedListener, payload);
		} 
	}
		
	/**
	 * After this, handleActivityResult returns false and launchPurchaseFlow does nothing, since
	 * both check openIabHelper first.
	 */
	public void unload() {
		if (openIabHelper != null)
			openIabHelper.dispose();
		openIabHelper = null;
		activityRequestCode = 0;
	}
}
