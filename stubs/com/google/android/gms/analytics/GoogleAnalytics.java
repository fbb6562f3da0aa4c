// Stand-in for Google Analytics (not served by the registries here): hands out trackers that log hits on the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context.getApplicationContext());
	}

	/** A tracker named after its configuration file in res/xml. */
	public Tracker newTracker(int configResId) {
		return new Tracker(context.getResources().getResourceEntryName(configResId));
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
