/*
 * Application class that creates Google Analytics trackers on first use, keeps one per
 * TrackerName, and installs MultiDex when the base context attaches.
 */
package com.app.scariestringtoneswallpapers;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsSampleApp extends Application {
  public static int GENERAL_TRACKER = 0;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

  public enum TrackerName {
    APP_TRACKER, 
    GLOBAL_TRACKER, 
    ECOMMERCE_TRACKER, 
  }

  /**
   * One tracker per kind, filled on the first request and then reused for the life of the process.
   */
  HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
  
  /**
   * Synchronized so that two first calls for the same kind create only one tracker. APP_TRACKER
   * uses its XML config and GLOBAL_TRACKER uses the property ID. Every other kind, which here is
   * only ECOMMERCE_TRACKER, falls to the ecommerce XML.
   */
  synchronized public Tracker getTracker(TrackerName trackerId) {
    if (!mTrackers.containsKey(trackerId)) {

      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
      Tracker t = null;
      if (trackerId == TrackerName.APP_TRACKER) {
           t = analytics.newTracker(R.xml.app_tracker);
           
      }else if (trackerId == TrackerName.GLOBAL_TRACKER) {
           t = analytics.newTracker(PROPERTY_ID);
           
      }else{
           t = analytics.newTracker(R.xml.ecommerce_tracker);

      }
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }

  
   @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is set, before classes from secondary
        // dex files are loaded.
        MultiDex.install(this);
    }
}
