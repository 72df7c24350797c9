package com.renberex.hnrb.responbean;

/**
 * Latest version: version is a versionCode as text, log the change notes, url the APK.
 */
public class GetCheckUpdate {
	/**
	 * Parse version to an int before comparing it with the installed versionCode.
	 */
	public String version, log, url;
}
