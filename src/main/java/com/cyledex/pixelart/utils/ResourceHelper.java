/*
 * Looks up string and dimension resources by name at runtime in the app's own package, with a
 * fallback when the name is unknown.
 */
package com.cyledex.pixelart.utils;

import android.content.Context;

public class ResourceHelper {

	public static String getStringResourceByName(Context context, String resourceName) {
		if (context != null) {
			String packageName = context.getPackageName();
			int resourceId = context.getResources().getIdentifier(resourceName, "string", packageName);
			// getIdentifier returns 0 for an unknown name, so the raw name is returned in place of
			// text.
			if (resourceId == 0)
				return resourceName;
			return context.getString(resourceId);
		}
		return null;
	}

	public static float getDimensionResourceByName(Context context, String resourceName) {
		if (context != null) {
			String packageName = context.getPackageName();
			int resourceId = context.getResources().getIdentifier(resourceName, "dimen", packageName);
			if (resourceId == 0)
				return 0;
			return context.getResources().getDimension(resourceId);
		}
		return 0;
	}
}
