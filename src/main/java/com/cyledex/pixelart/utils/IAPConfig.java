/*
 * Holds the in-app billing setup. init decodes the stored store key with Cipher (shift 21) into
 * STORE_KEYS_MAP under the "com.google.play" store name. It also maps the internal weekly
 * subscription SKU to the store SKU for both store names. init must run before an IAPHelper is
 * built, because IAPHelper reads STORE_KEYS_MAP.
 */
package com.cyledex.pixelart.utils;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.SkuManager;

public final class IAPConfig {	
	public static final String SKU_PIXELART_SUBSCRIPTION_WEEK = "sku_pixelart_subscription_week";
	
	/**
	 * Null until init runs; each call to init replaces the whole map.
	 */
	public static Map<String, String> STORE_KEYS_MAP;
	public static final String PIXELART_GOOGLE_PLAY_KEY = "HDDWDeVIWbflcfdB9r0WVLZAVVJXVL8VHDDWXbFXVLZVqDd1krd1RSg4P/8bRc7Uzc+/bfV56BLkpg07i2KE41186qIhi4misJs5sggegC12Z19S1e0U9V83ZIJujerv1k+dJFPbM3xUfe1JZgpAumTFMoND8ibuGgk6sMG0XGUt+dFoTi84tOVOc1Td4CMwUwnzkYKNwae72ZI+FaB/HVIwi42cXIZ/zhNYWarmCU34aXOZG7By5eGlHfrjRC+tz9Z0+LTJVajgV0baKMMjIwDoe7mFhL9yzXdt1EvkqyrZogVgoITD9z1vKGSpBXEt50o9vLZe+63tezIMCa+MCg7K6zzWIUlgy8xoNhqgUws7Fa1g2J2tKVjTxTErnG0OxLDYVLVW";
	
	public static void init() {
		STORE_KEYS_MAP = new HashMap<String, String>();
		STORE_KEYS_MAP.put("com.google.play", Cipher.decode(PIXELART_GOOGLE_PLAY_KEY, 21));
		SkuManager.getInstance().mapSku(SKU_PIXELART_SUBSCRIPTION_WEEK, "com.google.play", "com.cyledex.pixelart.premium_week")
								.mapSku(SKU_PIXELART_SUBSCRIPTION_WEEK, "com.amazon.apps", "com.cyledex.pixelart.premium_week");
	}
}
