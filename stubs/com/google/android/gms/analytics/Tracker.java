// Stand-in for Google Analytics: each hit is logged on the device with the tracker's name and screen; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String name;
	private String screenName;

	Tracker(String name) {
		this.name = name;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> logged = new TreeMap<String, String>(hit);
		if (screenName != null) {
			logged.put("screen", screenName);
		}
		Log.i("Tracker", name + " " + logged);
	}
}
