/*
 * Applies a Caesar shift to ASCII letters, keeping their case, and passes other characters through
 * unchanged; decode shifts by 26 - key, which undoes encode.
 */
package com.cyledex.pixelart.utils;

public class Cipher {
	public static String encode(String s, int key) {
		// Adding 26 keeps the shift positive for negative keys. Key 21 becomes 47, so 'a' maps to
		// 'a' + (0 + 47) % 26 = 'v'.
		key = (26 + (key % 26));
		String str = "";
		for (char i : s.toCharArray())
			if (Character.isLetter(i))
				if (Character.isUpperCase(i))
					str += (char) ('A' + (i - 'A' + key)	% 26);
				else
					str += (char) ('a' + (i - 'a' + key)	% 26);
			else
				str += i;
		return str;
	}

	public static String decode(String s, int key) {
		return encode(s, 26 - key);
	}
}
