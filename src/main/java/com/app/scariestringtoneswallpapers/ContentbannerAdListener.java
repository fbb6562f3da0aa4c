/*
 * Drives the banner on the content screen through ContentActivity's static mAdView. The view is
 * shown on load and removed on any failure. Open and close events are logged as "Inner Banner"
 * through ConfigApp.tracker, which must already be set when these callbacks run.
 */
package com.app.scariestringtoneswallpapers;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

public class ContentbannerAdListener extends AdListener {
	public ContentbannerAdListener(Context context) {
		mContext=context;
	}
	private Context mContext;
	@Override
	  public void onAdLoaded() {
		ContentActivity.mAdView.setVisibility(View.VISIBLE);
	  }
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		
		// The switch has only a default branch, so every error code removes the banner from the
		// layout.
		switch (errorCode) {
		default:
			ContentActivity.mAdView.setVisibility(View.GONE);
			break;
		}

	}
	
	@Override
	public void onAdOpened() {
		ContentActivity.mAdView.setVisibility(View.VISIBLE);
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad")
		        .setAction("Ad Open").setLabel("Inner Banner").build());
	}
	
	@Override
	public void onAdClosed() {
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad")
		        .setAction("Ad Close").setLabel("Inner Banner").build());
	}
	
	@Override
	public void onAdLeftApplication() {
	}
}
