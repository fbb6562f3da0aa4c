/*
 * Static values the screens share: the home tile size, one analytics tracker, one interstitial ad,
 * two int flags and two parallel tables giving each of the 20 ringtones its raw sound and its
 * picture.
 */
package com.app.scariestringtoneswallpapers;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

// Values shared by the screens
public class ConfigApp {
	// size of a home tile
	public static int width, height;
	public static Tracker tracker;
	public static InterstitialAd interstitialAd;
	public static int showad, showSettingAd;

	// the 20 ringtones and their pictures, in tile order
	public static int[] ringtoneArray = { R.raw.tone1, R.raw.tone2,
			R.raw.tone3, R.raw.tone4, R.raw.tone5, R.raw.tone6, R.raw.tone7,
			R.raw.tone8, R.raw.tone9, R.raw.tone10, R.raw.tone11,
			R.raw.tone12, R.raw.tone13, R.raw.tone14, R.raw.tone15,
			R.raw.tone16, R.raw.tone17, R.raw.tone18, R.raw.tone19,
			R.raw.tone20 };
	/**
	 * Index i here and in ringtoneArray mean the same ringtone, so both tables must keep one order
	 * and length; the tests find tile Pos 12's sound as ringtoneArray[12].
	 */
	public static int[] picArray = { R.drawable.i1, R.drawable.i2,
			R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6,
			R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10,
			R.drawable.i11, R.drawable.i12, R.drawable.i13, R.drawable.i14,
			R.drawable.i15, R.drawable.i16, R.drawable.i17, R.drawable.i18,
			R.drawable.i19, R.drawable.i20 };
}
