/*
 * Robolectric tests for ContentActivity, the player screen: the page carousel, play and seek, call
 * handling, the settings list and the activity's lifecycle. Each test reaches the player by
 * tapping a home-screen tile and starting the intent that tap produced, so it gets the same extras
 * the app sends. Helpers click views, pick menu items and list rows, and set the user's answers on
 * the write-settings and storage permissions. Results are read through shadows: the player's
 * source and state, content-resolver inserts, Settings.System values, toasts and started intents.
 * setUp gives every sound one fixed length so progress and seek values can be worked out.
 */
package com.app.scariestringtoneswallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	private static final String PACKAGE = "com.app.scariestringtoneswallpapers";

	/**
	 * MediaInfo's second argument is the preparation delay; zero makes prepare finish at once, so
	 * the player can start without waiting on the looper.
	 */
	@Before
	public void setUp() {
		// the host's media: each ringtone lasts 10 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	/**
	 * Kept so a test can drive the lifecycle (pause, stop, destroy) of the same activity that
	 * open() built.
	 */
	private ActivityController<ContentActivity> controller;

	// opens the player the way the home screen's 13th ringtone tile does (Pos 12)
	private ContentActivity open() {
		// The home screen is set up in full so the tile's click listener builds the intent itself.
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.scroll_lay);
		// Row 7's left tile is ringtone 12: six rows of two tiles (0–11) and the promotion row
		// come before it.
		rows.getChildAt(7).findViewById(R.id.rel_background1).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// setup() runs create, start and resume, so views, the menu and the player exist before
		// the test acts.
		controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
		return controller.get();
	}

	private void click(ContentActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private int icon(ContentActivity activity) {
		// Gives the resource id the play button's drawable was made from, so tests can compare it
		// with R.drawable.play or R.drawable.pause.
		return shadowOf(((ImageView) activity.findViewById(R.id.imageView_play)).getDrawable()).getCreatedFromResId();
	}

	// picks an item of the action bar's menu
	private void select(ContentActivity activity, int id) {
		// Runs posted main-thread work first so the action bar's menu has been built before the
		// item is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		toolbar.getMenu().performIdentifierAction(id, 0);
	}

	private void chooseSetting(ContentActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// performItemClick hands a row view to the listener, so one is made from the adapter; the
		// position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Lets posted work, such as a toast or a started write, land before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the user's answer on the "modify system settings" screen
	private void writeSettings(int mode) {
		AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
		// MODE_ERRORED makes the app see write-settings as refused for this uid and package;
		// MODE_ALLOWED makes it see it as granted.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), PACKAGE, mode);
	}

	private void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private ShadowContentResolver.InsertStatement onlyInsert() {
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
		// Each test starts with an empty resolver log, so exactly one insert means exactly one
		// sound was added to the media store.
		assertEquals(1, inserts.size());
		return inserts.get(0);
	}

	private String setting(String name) {
		// Null means the key was never written, which tests use to prove nothing was set.
		return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
	}

	@Test
	public void carouselOpensOnTappedRingtoneAndNextPreviousMoveIt() {
		ContentActivity activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		// Pager items are the ringtone index shifted by FIRST_PAGE, and currentPos uses the same
		// shift: tapped Pos 12 gives item 12 + FIRST_PAGE.
		assertEquals(12 + ContentActivity.FIRST_PAGE, pager.getCurrentItem());
		assertEquals(12 + ContentActivity.FIRST_PAGE, ContentActivity.currentPos);
		assertEquals(activity.ringtone_array[12], activity.getSupportActionBar().getTitle());
		assertOnlyCurrentPageBig(activity);
		// no banner loads here: with it gone the pages still have room above the controls
		assertTrue(pager.getHeight() > 0);

		click(activity, R.id.imageView_fwd);
		assertEquals(13 + ContentActivity.FIRST_PAGE, pager.getCurrentItem());
		assertEquals(activity.ringtone_array[13], activity.getSupportActionBar().getTitle());
		// Moving the page also loads that ringtone's sound into the player, without play being
		// pressed.
		assertEquals(ConfigApp.ringtoneArray[13], shadowOf(activity.mediaPlayer).getSourceResId());
		click(activity, R.id.imageView_prev);
		click(activity, R.id.imageView_prev);
		// Two presses back from ringtone 13 land on 11.
		assertEquals(11 + ContentActivity.FIRST_PAGE, ContentActivity.currentPos);
		assertEquals(ConfigApp.ringtoneArray[11], shadowOf(activity.mediaPlayer).getSourceResId());

		// pages left behind and shown again keep the rule
		for (int page = 0; page < 8; page++) {
			// Five forward and three back leave the pager at 11 + 5 − 3 = 13, with pages that
			// scrolled away and returned among those checked.
			scrollTo(activity, page < 5 ? R.id.imageView_fwd : R.id.imageView_prev);
		}
		assertOnlyCurrentPageBig(activity);
	}

	// presses the button and lets the pager's smooth scroll run, as drawing frames would
	private void scrollTo(ContentActivity activity, int button) {
		click(activity, button);
		// No frames are drawn under the test, so 60 steps of 16 ms (about one second) with
		// computeScroll each time carry the smooth scroll to its end.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.pager.computeScroll();
		}
	}

	private void assertOnlyCurrentPageBig(ContentActivity activity) {
		int shown = 0;
		for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
			// Only pages whose views exist are checked; the one whose "position" argument equals
			// currentPos must be at BIG_SCALE, each other at SMALL_SCALE.
			if (page.getView() != null) {
				shown++;
				float scale = page.getArguments().getInt("position") == ContentActivity.currentPos ? ContentActivity.BIG_SCALE : ContentActivity.SMALL_SCALE;
				assertEquals(scale, page.getView().getScaleX(), 0.001f);
			}
		}
		// Requiring more than one laid-out page makes sure neighbours were checked as well, not
		// just the current page.
		assertTrue(shown > 1);
	}

	@Test
	public void playPausesAndSeekBarFollowsAndSeeks() {
		ContentActivity activity = open();
		click(activity, R.id.imageView_play);
		assertEquals(ConfigApp.ringtoneArray[12], shadowOf(activity.mediaPlayer).getSourceResId());
		assertTrue(activity.mediaPlayer.isPlaying());
		// While playing, the button shows the pause icon.
		assertEquals(R.drawable.pause, icon(activity));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		// One second of a 10 s sound reads 10, so progress is a percentage: 1000 / 10000 × 100 =
		// 10.
		assertEquals(10, seekBar.getProgress());
		seekBar.setProgress(50);
		// The activity seeks on touch using the bar's progress, so the event itself may be null:
		// 50 % of 10000 ms gives 5000 ms.
		activity.onTouch(seekBar, null);
		// Lets the seek and any posted progress update run before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5000, activity.mediaPlayer.getCurrentPosition());

		click(activity, R.id.imageView_play);
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(activity));
	}

	@Test
	public void incomingCallPausesThenResumes() {
		ContentActivity activity = open();
		click(activity, R.id.imageView_play);
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		// A ringing call pauses playback; returning to idle resumes it, so the activity listens
		// for call-state changes.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void setAsRingtoneAsksForWriteSettingsThenSetsIt() throws Exception {
		ContentActivity activity = open();
		writeSettings(AppOpsManager.MODE_ERRORED);
		// Row 0 sets the ringtone; with write-settings refused the activity opens the system
		// screen that grants it and sets nothing yet.
		chooseSetting(activity, 0);
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.getAction());
		assertNull(setting(Settings.System.RINGTONE));

		writeSettings(AppOpsManager.MODE_ALLOWED);
		grantStorage();
		// Both permissions are granted before the result of that same request comes back, so the
		// activity now carries out the pending set.
		shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
		String name = activity.ringtone_array[12];
		File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/" + name);
		// The raw sound is copied byte for byte to Ringtones/<name> on external storage.
		assertArrayEquals(activity.getResources().openRawResource(ConfigApp.ringtoneArray[12]).readAllBytes(),
				Files.readAllBytes(file.toPath()));
		ShadowContentResolver.InsertStatement insert = onlyInsert();
		ContentValues values = insert.getContentValues();
		assertEquals(file.getPath(), values.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals(name, values.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		// The ringtone setting holds the inserted media-store uri followed by one more path
		// segment.
		assertTrue(setting(Settings.System.RINGTONE).startsWith(insert.getUri() + "/"));
		assertEquals("Ringtone has been set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsNotificationAsksForStorageThenSetsIt() {
		ContentActivity activity = open();
		// Row 2 sets the notification sound, and storage permission is asked for before anything
		// is written.
		chooseSetting(activity, 2);
		assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertNull(setting(Settings.System.NOTIFICATION_SOUND));
		// the request dialog dismissed
		activity.onRequestPermissionsResult(100, new String[0], new int[0]);
		assertNull(setting(Settings.System.NOTIFICATION_SOUND));

		grantStorage();
		activity.onRequestPermissionsResult(100, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		ShadowContentResolver.InsertStatement insert = onlyInsert();
		assertTrue(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertTrue(setting(Settings.System.NOTIFICATION_SOUND).startsWith(insert.getUri() + "/"));
		// Only the notification sound changes; the ringtone setting stays unset.
		assertNull(setting(Settings.System.RINGTONE));
		assertEquals("Notification Ringtone has been set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setAsRingtoneReportsFailureWhenTheSoundCannotBeCopied() throws Exception {
		ContentActivity activity = open();
		grantStorage();
		// a file stands where the Ringtones folder should be made
		new File(Environment.getExternalStorageDirectory(), "Ringtones").createNewFile();
		chooseSetting(activity, 0);
		assertEquals("Failed please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(setting(Settings.System.RINGTONE));
	}

	@Test
	public void settingsMoreRateAndShareSendTheirIntents() {
		ContentActivity activity = open();
		// Rows 4, 5 and 6 are more apps, rate and share, in that order.
		chooseSetting(activity, 4);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search?q="));
		chooseSetting(activity, 5);
		assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
		// Rating also stores dontshowagain in the "apprater" preferences, the same flag the home
		// screen's rate dialog reads.
		assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
		chooseSetting(activity, 6);
		// Share starts a chooser; the send intent with the text sits in its EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + PACKAGE));
	}

	// the device's launcher asks for a wallpaper of this size
	@Implements(WallpaperManager.class)
	public static class ShadowSizedWallpaperManager extends ShadowWallpaperManager {
		@Implementation
		protected int getDesiredMinimumWidth() {
			return 480;
		}

		@Implementation
		protected int getDesiredMinimumHeight() {
			return 800;
		}
	}

	@Test
	@Config(shadows = ShadowSizedWallpaperManager.class)
	public void setAsWallpaperSetsTheBitmap() throws Exception {
		ContentActivity activity = open();
		WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
		chooseSetting(activity, 3);
		// Polls for the toast up to 100 × 50 ms = 5 s, sleeping between main-looper idles so work
		// off the main thread can finish and post its toast.
		for (int wait = 0; wait < 100 && ShadowToast.getTextOfLatestToast() == null; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Wallpaper has been set!", ShadowToast.getTextOfLatestToast());
		// The bitmap set for the home screen is 480 wide, the desired width the shadow reports.
		assertEquals(480, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}

	@Test
	public void settingsItemShowsListAndBackClosesItThenStopsAndLeaves() {
		ContentActivity activity = open();
		View list = activity.findViewById(R.id.listView1);
		// The settings list starts hidden; each pick of action_setting shows or hides it.
		assertEquals(View.GONE, list.getVisibility());
		select(activity, R.id.action_setting);
		assertEquals(View.VISIBLE, list.getVisibility());
		select(activity, R.id.action_setting);
		assertEquals(View.GONE, list.getVisibility());

		select(activity, R.id.action_setting);
		click(activity, R.id.imageView_play);
		// With the list open, back only hides the list and the activity stays open.
		activity.onBackPressed();
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// The toolbar's home button releases the player, which leaves the field null, and finishes
		// the activity.
		assertNull(activity.mediaPlayer);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyedWhilePlayingReleasesThePlayerAndStopsTheSeekBar() {
		ContentActivity activity = open();
		click(activity, R.id.imageView_play);
		MediaPlayer player = activity.mediaPlayer;
		// Destroying while playing must release the player, leaving it in END.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// ZERO means nothing is left queued on the main looper, so the seek-bar updates were
		// cancelled rather than left running after destroy.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
