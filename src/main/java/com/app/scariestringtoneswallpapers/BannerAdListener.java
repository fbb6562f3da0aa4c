/*
 * Drives the home banner. It shows MainActivity's static mAdView when an ad loads, hides it on any
 * failure, and logs open and close events labelled "Home Banner" through ConfigApp.tracker, which
 * MainActivity sets before starting the load.
 */
package com.app.scariestringtoneswallpapers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

public class BannerAdListener extends AdListener{
	public BannerAdListener(Context context) {
		mContext=context;
	}
	private Context mContext;
	@Override
	  public void onAdLoaded() {
		// VISIBLE here undoes a GONE left by an earlier failed load.
		MainActivity.mAdView.setVisibility(View.VISIBLE);
	  }
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		
		// The switch has only a default branch, so every error code hides the banner and frees its
		// space.
		switch (errorCode) {
		default:
			MainActivity.mAdView.setVisibility(View.GONE);
			break;
		}

	}
	
	@Override
	public void onAdOpened() {
		MainActivity.mAdView.setVisibility(View.VISIBLE);
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad")
		        .setAction("Ad Open").setLabel("Home Banner").build());
	}
	
	@Override
	public void onAdClosed() {
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad")
		        .setAction("Ad Close").setLabel("Home Banner").build());
	}
	
	@Override
	public void onAdLeftApplication() {
	}
}
