/*
 * A span that sets a typeface loaded once from assets/fonts/fileName. The same typeface is applied
 * both when measuring and when drawing, so line metrics match the font that is rendered.
 */
package com.app.scariestringtoneswallpapers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

// Draws and measures text in a typeface from assets/fonts
public class TypefaceSpan1 extends MetricAffectingSpan {
	private Typeface mTypeface;

	public TypefaceSpan1(Context context, String fileName) {
		mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);
	}
}
