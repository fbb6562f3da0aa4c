/*
 * Interstitial listener that shows ConfigApp.interstitialAd as soon as it finishes loading and
 * then drops the reference. It logs open and close as "Inner Full Page" through ConfigApp.tracker.
 */
package com.app.scariestringtoneswallpapers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

public class FullAdListener extends AdListener {
	public FullAdListener(Context context){
		mContext=context;
	}
	Context mContext;
	@Override
    public void onAdLoaded() {
        
        if (ConfigApp.interstitialAd != null) {
        	ConfigApp.interstitialAd.show();
        	// Clearing the reference after show turns any repeated load callback into a no-op, so
        	// the ad is shown once.
        	ConfigApp.interstitialAd=null;
        }
    }

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// On failure the reference is dropped and nothing retries. Every error code takes the same
		// path.
		ConfigApp.interstitialAd = null;
		switch (errorCode) {
		default:
			break;
		}
	}
	
	
	@Override
	public void onAdOpened() {
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Full Page Ad")
		        .setAction("Ad Open").setLabel("Inner Full Page").build());
	}
	
	
	@Override
	public void onAdClosed() {
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Full Page Ad")
		        .setAction("Ad Close").setLabel("Inner Full Page").build());
	}
	
	
	@Override
	public void onAdLeftApplication() {
	}
    

    

}
