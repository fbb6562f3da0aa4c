/*
 * TextView that always draws in the font from the asset fonts/BLOODYSLIME.TTF. Whichever
 * constructor runs first creates the typeface and keeps it in a static field, so all instances
 * share one Typeface object.
 */
package com.app.scariestringtoneswallpapers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DevangiFontTextView extends TextView {
	/**
	 * Null until the first instance is built. Assigning it elsewhere before then changes the font
	 * of every view built later.
	 */
	public static	Typeface TYPEFACE=null;

	public DevangiFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(TYPEFACE==null){
			TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(TYPEFACE);
	}

	public DevangiFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(TYPEFACE==null){
			TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(TYPEFACE);
	}

	public DevangiFontTextView(Context context) {
		super(context);
		if(TYPEFACE==null){
			TYPEFACE = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(TYPEFACE);

	}

}
