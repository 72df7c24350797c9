/*
 * Keeps a static list of activities registered through addActivity, so finishAllActivity can
 * finish any not already finishing and then empty the list; entries stay referenced until that
 * call.
 */
package com.renberex.hnrb.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManger {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
