/*
 * Holds the key and the default value, 5, for the automatic color number setting.
 */
package com.cyledex.pixelart.utils;

public class PreferencesHelper {

    public static String AUTO_COLOR_NUMBER_PREF = "auto_color_number_pref";

    public static int AUTO_COLOR_NUMBER_DEFAULT_VALUE = 5;
}
