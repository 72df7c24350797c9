/*
 * True for 11 digits starting 1 then 3-9; null is false.
 */
package com.renberex.hnrb.tools;

public class RegexUtil {
	public static boolean isCellphone(String str) {
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}
}
