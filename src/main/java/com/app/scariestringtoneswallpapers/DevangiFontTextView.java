package com.app.scariestringtoneswallpapers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DevangiFontTextView extends TextView {
	public static	Typeface FONT_NAME=null;

	public DevangiFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(FONT_NAME==null){
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(FONT_NAME);
	}

	public DevangiFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(FONT_NAME==null){
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(FONT_NAME);
	}

	public DevangiFontTextView(Context context) {
		super(context);
		if(FONT_NAME==null){
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/BLOODYSLIME.TTF");
		}
		setTypeface(FONT_NAME);

	}

}
