package com.app.scariestringtoneswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void startShowsHomeScreen() {
		MainActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsSampleApp);
		Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
		assertEquals("Scariest Ringtones Wallpapers", title.toString());
		assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan1.class).length);
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.scroll_lay);
		assertEquals(11, rows.getChildCount());
		String[] names = activity.getResources().getStringArray(R.array.ringtone_array);
		assertEquals(names[0], ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals(names[13], ((TextView) rows.getChildAt(7).findViewById(R.id.name1)).getText().toString());
		assertEquals(names[19], ((TextView) rows.getChildAt(10).findViewById(R.id.name1)).getText().toString());
		assertEquals("", ((TextView) rows.getChildAt(6).findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.adview).getVisibility());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=MainActivity"));
	}
}
