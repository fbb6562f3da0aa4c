/*
 * Robolectric tests for MainActivity, the home screen: the application class and styled title, the
 * grid of ringtone and promotion tiles, the intents that tiles and menu items start, and the rate
 * dialog driven by the "apprater" preferences. Each test starts a fresh activity through
 * setupActivity; helpers read the tile rows, the next started intent and those preferences. The
 * preferences persist across activities within one test, which the back-press test relies on to
 * count launches.
 */
package com.app.scariestringtoneswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String PACKAGE = "com.app.scariestringtoneswallpapers";

	private MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private LinearLayout rows(MainActivity activity) {
		return (LinearLayout) activity.findViewById(R.id.scroll_lay);
	}

	private Intent next(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
	}

	// picks a menu item the way the action bar's menu does
	private void select(MainActivity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		// Asserting the result makes a missing or unhandled item fail the test rather than pass
		// silently.
		assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
	}

	@Test
	public void startShowsHomeScreen() {
		MainActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsSampleApp);
		Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
		assertEquals("Scariest Ringtones Wallpapers", title.toString());
		// The title is one span-styled string carrying exactly one TypefaceSpan1.
		assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan1.class).length);
		LinearLayout rows = rows(activity);
		// Eleven rows: six of two ringtones (names 0–11), one promotion row, then four more (names
		// 12–19).
		assertEquals(11, rows.getChildCount());
		String[] names = activity.getResources().getStringArray(R.array.ringtone_array);
		assertEquals(names[0], ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals(names[13], ((TextView) rows.getChildAt(7).findViewById(R.id.name1)).getText().toString());
		assertEquals(names[19], ((TextView) rows.getChildAt(10).findViewById(R.id.name1)).getText().toString());
		// Row 6 is the promotion row; its left tile shows the cake_ad text instead of a ringtone
		// name.
		assertEquals(activity.getString(R.string.cake_ad), ((TextView) rows.getChildAt(6).findViewById(R.id.name)).getText().toString());
		// The banner never loads, so its view ends up hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.adview).getVisibility());
		// The first analytics hit logged under the "Tracker" tag names this screen.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=MainActivity"));
	}

	@Test
	public void ringtoneTileOpensPlayerOnThatRingtone() {
		MainActivity activity = start();
		rows(activity).getChildAt(7).findViewById(R.id.rel_background1).performClick();
		Intent intent = next(activity);
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		// The left tile of row 7 sends position 12 in the "Pos" extra.
		assertEquals(12, intent.getIntExtra("Pos", -1));
	}

	@Test
	public void promotionTilesOpenTheirStorePages() {
		MainActivity activity = start();
		View row = rows(activity).getChildAt(6);
		row.findViewById(R.id.rel_background1).performClick();
		assertEquals("market://details?id=com.app.nameoncake", next(activity).getDataString());
		row.findViewById(R.id.rel_background2).performClick();
		assertEquals("market://details?id=com.app.dharmikringtoneswallpaper", next(activity).getDataString());
	}

	@Test
	public void menuKeyOpensTheMenuAndRateStoresDontShowAgain() {
		MainActivity activity = start();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu key is handled (true) and opens the overflow menu as a popup window.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		select(activity, R.id.action_rate);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Rating opens the store page, stores dontshowagain and closes the dialog.
		dialog.findViewById(R.id.dialogButtonrate).performClick();
		assertEquals("market://details?id=" + PACKAGE, next(activity).getDataString());
		assertTrue(prefs().getBoolean("dontshowagain", false));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void menuShareMoreAndFeedbackSendTheirIntents() {
		MainActivity activity = start();
		select(activity, R.id.action_share);
		Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share text is share1, then the app's store link, then share2.
		assertEquals(activity.getString(R.string.share1) + "https://play.google.com/store/apps/details?id=" + PACKAGE
				+ activity.getString(R.string.share2), share.getStringExtra(Intent.EXTRA_TEXT));
		select(activity, R.id.action_more);
		assertTrue(next(activity).getDataString().startsWith("https://play.google.com/store/search?q="));
		select(activity, R.id.action_feedback);
		Intent feedback = next(activity);
		// Feedback opens a mailto link with the app name in the subject.
		assertEquals("mailto:feedback@mail.example", feedback.getDataString());
		assertEquals("Scariest Ringtones Wallpapers Feedback or Suggestion", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void menuPrivacyOpensThePolicy() {
		MainActivity activity = start();
		select(activity, R.id.action_privacy);
		Intent intent = next(activity);
		assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		// The policy page's first child shows the privacy_policy text.
		assertEquals(policy.getString(R.string.privacy_policy), ((TextView) page.getChildAt(0)).getText().toString());
		policy.onBackPressed();
		assertTrue(policy.isFinishing());
	}

	@Test
	public void everyThirdBackShowsRateDialogUntilDontShowAgain() {
		// The first two launches finish on back with no dialog.
		for (int press = 1; press <= 2; press++) {
			MainActivity activity = start();
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
		assertNull(ShadowDialog.getLatestDialog());
		MainActivity third = start();
		third.onBackPressed();
		// On the third launch back shows the rate dialog instead of finishing, and the launch
		// count in the preferences then reads 1.
		assertFalse(third.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, prefs().getInt("openCount", 0));

		// With dontshowagain set, back finishes even when the count is 3.
		prefs().edit().putBoolean("dontshowagain", true).commit();
		prefs().edit().putInt("openCount", 3).commit();
		MainActivity later = start();
		later.onBackPressed();
		assertTrue(later.isFinishing());
	}
}
