package com.belsaren.studious.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.appbrain.b_2;
import com.google.ads.AdView;
import com.google.ads.d;
import com.belsaren.studious.R;

import java.util.GregorianCalendar;

public class AdHelper {

	/**
	 * Static, so it counts only within the current process and starts again from 0 after a
	 * restart.
	 */
	private static int launchCount = 0;

	public static int incrementCounter() {
		return ++launchCount;
	}

	/** Shows an ad if at least two days have passed since the last one */
	public static void showAdOncePerDay(Activity activity) {
		b_2.b(activity);
		SharedPreferences p = activity
				.getSharedPreferences("Studious.Ad", Context.MODE_PRIVATE);
		// Day of year restarts each January, so a last ad later in the year was shown last year and
		// a year's days are added back. For example, last ad on day 360 and today day 3 gives 8.
		int dayOfYear = GregorianCalendar.getInstance().get(
				GregorianCalendar.DAY_OF_YEAR);
		// With nothing stored yet, 0 is used, so an ad shows on any day from 2 on.
		int lastAd = p.getInt("Studious.LastAd", 0);
		int daysSinceAd = dayOfYear - lastAd;
		if (daysSinceAd < 0)
			daysSinceAd += 365;
		if (daysSinceAd >= 2) {
			b_2.a().a(activity);
			Editor e = p.edit();
			e.putInt("Studious.LastAd", dayOfYear);
			e.commit();
		}
	}

	public static void loadBannerAd(Activity activity) {
		// The layout must contain R.id.adView; otherwise ad is null and the next call throws.
		AdView ad = (AdView) activity.findViewById(R.id.adView);
		ad.a(new d());
	}
}
