// Stand-in for the AppBrain ad SDK so the app's own code runs; it shows no real ad and only counts
// the interstitials it was asked for.
package com.appbrain;

import android.app.Activity;

public class b_2 {
	private static b_2 instance;

	/** Interstitials asked for since set-up. */
	public int shownCount;

	/** Sets the SDK up for the activity. */
	public static void b(Activity activity) {
		if (instance == null) {
			instance = new b_2();
		}
	}

	public static b_2 a() {
		return instance;
	}

	/** Shows an interstitial over the activity. */
	public void a(Activity activity) {
		shownCount++;
	}
}
