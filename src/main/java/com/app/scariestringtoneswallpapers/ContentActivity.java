/*
 * Runs a screen that plays bundled sounds one at a time, lets the user install the current sound
 * as ringtone, alarm or notification, set a matching wallpaper, and open rate, share or more-apps
 * intents. The static currentPos holds the selected pager page, and every lookup uses currentPos %
 * PAGES to index ConfigApp.ringtoneArray, ConfigApp.picArray and ringtone_array in step. Playback
 * runs through a single MediaPlayer field, with a Handler loop that refreshes the seek bar each
 * second and a phone-state listener that pauses playback during calls. On API 23 and later,
 * setRingTone may first need the write-settings screen and the storage permission; it saves its
 * arguments in fields and is called again from onActivityResult or onRequestPermissionsResult. The
 * settings menu item shows a loaded interstitial before toggling the action list, and the ad's
 * close callback performs that toggle.
 */
package com.app.scariestringtoneswallpapers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Targets API 13 because getWidth calls Display.getSize, which exists from that level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class ContentActivity extends AppCompatActivity implements
		MediaPlayer.OnBufferingUpdateListener, View.OnTouchListener {
	/**
	 * File names used when a sound is copied to storage and registered; indexed by currentPos %
	 * PAGES, the same index as the raw sound ids.
	 */
	String[] ringtone_array;
	/**
	 * Row labels of the action list; its length sets the row count, and each row also reads
	 * imgArray[position], so it can have at most the seven entries of imgArray.
	 */
	String[] contentArray;
	ListView list;
	/**
	 * Set only when a call pauses playback, so that the end of the call resumes playback the call
	 * interrupted and not playback the user paused.
	 */
	Boolean isCall = false;
	ImageView imageView_play;
	/**
	 * The pager starts at FIRST_PAGE plus the chosen index, so there is room to step back; for
	 * example, extra Pos 3 opens page 103, and 103 % 20 = 3 selects sound 3.
	 */
	public static final int FIRST_PAGE = 100;
	/**
	 * Sound arrays repeat every PAGES pages, so every page index maps to one of 20 entries through
	 * the modulo.
	 */
	public static final int PAGES = 20;
	public static final int LOOPS = 10;
	/**
	 * 20 * 10 = 200 pages; the forward button stops at page 199 and the back button stops at page
	 * 0.
	 */
	public static int totalPage = PAGES * LOOPS;
	/**
	 * Static, so its value outlives this activity instance; the forward and back buttons step it
	 * and then move the pager to match.
	 */
	public static int currentPos = FIRST_PAGE;
	public static final float BIG_SCALE = 1.0f;
	public static final float SMALL_SCALE = 0.6f;
	/**
	 * Works out to 0.4, the span between the full and reduced scale.
	 */
	public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

	/**
	 * Created as the activity is built on the main thread, so seekProgressRunnable runs on the UI
	 * thread and may update the seek bar.
	 */
	private final Handler handler = new Handler();
	public ViewPager pager;
	public MyPagerAdapter adapter;
	/**
	 * Row icons in the same order as the click cases: ringtone, alarm, notification, wallpaper,
	 * more apps, rate, share.
	 */
	int[] imgArray = new int[] { R.drawable.ringtone, R.drawable.alarm,
			R.drawable.notification, R.drawable.wallpaper, R.drawable.moreapp,
			R.drawable.rate_popup, R.drawable.share_popup };
	/**
	 * isSettingOpen mirrors whether the action list is visible; openSetting toggles it and
	 * onBackPressed clears it.
	 */
	boolean isPlay, isSettingOpen;
	static AdView mAdView;
	InterstitialAd interstitialAd;
	public static int pos = 1;
	/**
	 * Arguments of a setRingTone call that had to wait for a permission, replayed once the grant
	 * arrives.
	 */
	int filenameCons, idCons;
	String ringtonenameCons;
	PhoneStateChangeListener pscl;

	/**
	 * One shared instance, so removeCallbacks can cancel the self-reposting seek loop that
	 * updateSeekProgress keeps alive.
	 */
	private final Runnable seekProgressRunnable = new Runnable() {
		@Override
		public void run() {
			updateSeekProgress();
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		// Resets a shared ad counter in ConfigApp each time this screen is created.
		ConfigApp.showad = 0;
		isSettingOpen = false;
		// width and height start as dp sizes and are turned into pixels here; at density 2.0, 212
		// by 318 becomes 424 by 636.
		final float density = getDensity(ContentActivity.this);
		width = (int) (width * density);
		height = (int) (height * density);

		mAdView = (AdView) findViewById(R.id.adview);
		mAdView.setAdListener(new ContentbannerAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Must run before the ad listener is attached at the end of onCreate, because that code
		// calls interstitialAd directly.
		loadInterstitial(this);

		Tracker t = ((AnalyticsSampleApp) getApplication())
				.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.setScreenName("ContentActivity");
		t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

		// The listener is kept in a field so onDestroy can unregister the same instance with
		// LISTEN_NONE.
		pscl = new PhoneStateChangeListener();
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		tm.listen(pscl, PhoneStateListener.LISTEN_CALL_STATE);
		// The launching intent must carry extras; when "Pos" is absent the first sound, index 0,
		// is used.
		int position = getIntent().getExtras().getInt("Pos", 0);
		ringtone_array = getResources().getStringArray(R.array.ringtone_array);
		contentArray = getResources().getStringArray(R.array.name_array);
		imageView_play = (ImageView) findViewById(R.id.imageView_play);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#182010")));
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		songProgressBar = (SeekBar) findViewById(R.id.seekBar1);
		songProgressBar.setOnTouchListener(this);
		pager = (ViewPager) findViewById(R.id.myviewpager);

		adapter = new MyPagerAdapter(ContentActivity.this,
				getSupportFragmentManager(), actionBar);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter);
		// The chosen index is offset by FIRST_PAGE so the pager opens in the middle of its looping
		// range.
		pager.setCurrentItem(position + FIRST_PAGE);
		// Keeps three pages on each side alive, and the negative margin pulls neighbours under the
		// centre page; at density 2.0 the margin is -280 px.
		pager.setOffscreenPageLimit(3);
		pager.setPageMargin(-(int) (140 * density));

		// Swiping is disabled; pages change only through the buttons
		pager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent arg1) {
				return true;
			}
		});

		imageView_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Three states: no player yet, so the current sound starts; playing, so it pauses;
				// paused, so it resumes. The icon always shows the next action.
				if (mediaPlayer == null) {
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
					imageView_play.setImageResource(R.drawable.pause);
				} else if (mediaPlayer.isPlaying()) {
					imageView_play.setImageResource(R.drawable.play);
					mediaPlayer.pause();
				} else {
					imageView_play.setImageResource(R.drawable.pause);
					mediaPlayer.start();
				}
			}
		});
		ImageView imgviewFwd = (ImageView) findViewById(R.id.imageView_fwd);
		ImageView imgViewPrev = (ImageView) findViewById(R.id.imageView_prev);

		imgviewFwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentPos < totalPage - 1) {
					currentPos++;
					pager.setCurrentItem(currentPos);
					// play calls updateSeekProgress, which posts the runnable again, so the
					// pending one is removed first to keep a single seek loop.
					handler.removeCallbacks(seekProgressRunnable);
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
				}
			}
		});

		imgViewPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at page 0; the modulo keeps the lookup in range because the arrays repeat
				// every 20 pages.
				if (currentPos > 0) {
					currentPos--;
					pager.setCurrentItem(currentPos);
					handler.removeCallbacks(seekProgressRunnable);
					play(ConfigApp.ringtoneArray[currentPos % PAGES]);
				}
			}
		});
		list = (ListView) findViewById(R.id.listView1);
		EfficientAdapter adapter = new EfficientAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Tracker t = ((AnalyticsSampleApp) getApplication())
						.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				// Positions follow imgArray; the third setRingTone argument picks the role: 0
				// ringtone, 1 alarm, 2 notification.
				switch (position) {
				case 0:
					setRingTone(ConfigApp.ringtoneArray[currentPos % PAGES],
							ringtone_array[currentPos % PAGES], 0);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Set Ringtone")
							.setAction("" + currentPos % PAGES).build());
					break;
				case 1:
					setRingTone(ConfigApp.ringtoneArray[currentPos % PAGES],
							ringtone_array[currentPos % PAGES], 1);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Set Alarm")
							.setAction("" + currentPos % PAGES).build());
					break;
				case 2:
					try {
						setRingTone(
								ConfigApp.ringtoneArray[currentPos % PAGES],
								ringtone_array[currentPos % PAGES], 2);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("Set Notification")
								.setAction("" + currentPos % PAGES).build());
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"Failed please try again.", Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					setWallpaper(ConfigApp.picArray[currentPos % PAGES]);
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Set Wallpaper")
							.setAction("" + currentPos % PAGES).build());
					break;
				case 4:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/search?q=pub%3AExampleDev")));
					t.send(new HitBuilders.EventBuilder()
							.setCategory("More App").build());
					break;
				case 5:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ getApplicationContext().getPackageName())));
					// After the store listing opens, the dontshowagain flag is stored so the
					// rating prompt is not offered again; commit writes synchronously.
					SharedPreferences pref = getSharedPreferences("apprater",
							Context.MODE_PRIVATE); // 0 - for private mode
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("dontshowagain", true);
					editor.commit();

					break;
				case 6:
					// The share text is share1, then the store link built from this package name,
					// then share2.
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
							.getString(R.string.app_name));

					String shareBody = getResources()
							.getString(R.string.share1)
							+ "https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName();
					sharingIntent.putExtra(Intent.EXTRA_TEXT,
							(shareBody + getResources().getString(
									R.string.share2)));
					startActivity(Intent.createChooser(sharingIntent,
							"choose one"));
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Share App").build());
					break;

				default:
					break;
				}
			}
		});

		// Closing the interstitial toggles the action list, so the menu action ends the same way
		// whether or not an ad was shown.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				openSetting();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared interstitial in ConfigApp, then releases the player, cancels the seek
		// loop and stops listening to call state.
		ConfigApp.interstitialAd = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		handler.removeCallbacks(seekProgressRunnable);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(pscl,
				PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.msg_menu, menu);
		return true;
	}

	/**
	 * Toggles the action list and keeps isSettingOpen equal to its visibility.
	 */
	private void openSetting() {
		if (!isSettingOpen) {
			isSettingOpen = true;
			list.setVisibility(View.VISIBLE);
		} else {
			isSettingOpen = false;
			list.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_setting:
			// An ad that is not yet loaded is skipped and the list opens at once.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				openSetting();
			}
			break;

		case android.R.id.home:
			onBackPressed();
			// Home behaves like back, so an open action list closes before the screen is left.
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Base page size in dp, converted to pixels in place by onCreate.
	 */
	static int width = 212, height = 318;

	/**
	 * Progress is a percentage of the track: 4500 ms played of 18000 ms gives 25. timeElapsed is a
	 * float so the division keeps its fraction.
	 */
	private void updateSeekProgress() { 
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				float timeElapsed = mediaPlayer.getCurrentPosition();
				final int progress = (int) (timeElapsed / lengthOfAudio * 100);
				songProgressBar.setProgress(progress);
			}
		}
		// Reposts itself every second whatever the player state, so the loop continues until
		// removeCallbacks is called.
		handler.postDelayed(seekProgressRunnable, 1000);
	}

	/**
	 * Feeds the action list from contentArray and imgArray, reusing row views through ViewHolder.
	 */
	private class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is determined by the number of
		 * entries in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		@Override
		public int getCount() {
			return contentArray.length;
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficient to get at the data. If we were using a more complex data
		 * structure, we would return whatever object represents one row in the
		 * list.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the widget is
			// created
			// from scratch.
			if (convertView == null || convertView.getTag() == null) {
				// Inflated without a parent, so ListView sizes the row from its own layout.
				convertView = mInflater.inflate(R.layout.content_row, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.iconImageview = (ImageView) convertView
						.findViewById(R.id.icon);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the data efficiently with the holder.
			holder.name.setText(contentArray[position]);
			holder.iconImageview.setImageResource(imgArray[position]);

			return convertView;
		}
	}

	/**
	 * Holds the row's label and icon views so a reused row skips findViewById.
	 */
	static class ViewHolder {
		TextView name;
		ImageView iconImageview;
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the action list; the next one stops and releases
		// playback, finishes, and slides out to the right.
		if (isSettingOpen) {
			list.setVisibility(View.GONE);
			isSettingOpen = false;
		} else {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				handler.removeCallbacks(seekProgressRunnable);
			}

			super.onBackPressed();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
	}

	/**
	 * API 12 and earlier read the deprecated Display.getWidth; newer devices fill a Point through
	 * getSize. Both give pixels.
	 */
	@SuppressWarnings("deprecation")
	public static int getWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); // Deprecated
		}
		return width;
	}

	/**
	 * Scale factor from dp to pixels, for example 2.0 on an xhdpi screen.
	 */
	public static float getDensity(Activity context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/*** 	RINGTONE *****/

	private static final int MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS = 100;

	/**
	 * Reached on return from the system write-settings screen; if it was granted, the saved
	 * request is replayed, or the storage permission is asked for first. Without the grant, the
	 * saved request is not replayed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (Settings.System.canWrite(this)) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						setRingTone(filenameCons, ringtonenameCons, idCons);
					} else {
						ActivityCompat
								.requestPermissions(
										this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS);
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, since exactly one permission is requested under this
		// code.
		if (requestCode == MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS
				&& grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setRingTone(filenameCons, ringtonenameCons, idCons);
		}

	}

	/**
	 * Copies a raw sound to external storage under the given name, registers it in MediaStore and
	 * makes it the default for the role in idCons. It first checks permissions on API 23 and
	 * later.
	 */
	@SuppressLint("SdCardPath")
	public void setRingTone(int filenameCons, String ringtonenameCons, int idCons) {
		// Becomes false whenever a settings screen or permission request has been started; the
		// call then stores its arguments and waits for the callback.
		boolean openSettings = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				openSettings = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Intent intent = new Intent(
							"android.settings.action.MANAGE_WRITE_SETTINGS");
					intent.setData(Uri.parse("package:" + this.getPackageName()));
					startActivityForResult(intent,
							MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS);
				} else {
					openSettings = true;
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						openSettings = true;
					} else {
						openSettings = false;
						ActivityCompat
								.requestPermissions(
										this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										MY_PERMISSION_REQUEST_CODE_WRITE_SETTINGS);
					}
				} else {
					openSettings = true;
				}
			}
		}
		if (openSettings) {

			File avsdCardDir = new File(Environment
					.getExternalStorageDirectory().getPath());
			StatFs stat = new StatFs(avsdCardDir.getPath());
			// StatFs counts in blocks, so bytes available are blocks times block size.
			double sdAvailSize = (double) stat.getAvailableBlocks()
					* (double) stat.getBlockSize();
			double megaAvailable = sdAvailSize / 10485783;
			Log.d("MB", "" + megaAvailable);

			try {
				// Sounds are written to a Ringtones folder at the root of external storage,
				// created when missing; a file with the same name is overwritten.
				File path = new File(Environment.getExternalStorageDirectory()
						+ "/Ringtones");
				if (!path.exists() || !path.isDirectory()) {
					path.mkdir();
				}

				Log.d("CURRENT PATH", "" + path.getPath());
				FileOutputStream fos = new FileOutputStream(new File(path.getPath(),
						ringtonenameCons));

				InputStream sound = getResources().openRawResource(filenameCons);

				byte[] buffer = new byte[1024];
				int len = 0;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = sound.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				sound.close();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Failed please try again.", Toast.LENGTH_SHORT).show();
				// A failed copy returns before MediaStore is touched, so no entry points at a
				// missing or partial file.
				return;
			}

			try {
				// Must match the file written above, because the MediaStore row and the delete
				// query are keyed on this path.
				String ringtonePath = Environment
						.getExternalStorageDirectory()
						+ "/Ringtones/"
						+ ringtonenameCons;

				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, ringtonePath);
				values.put(MediaStore.MediaColumns.TITLE, ringtonenameCons);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
				values.put(MediaStore.MediaColumns.SIZE, new File(ringtonePath).length());

				// Default Phone
				String defRingtone = "<Unknown>";
				// Reads the title of the current default ringtone. When the title has a "(" after
				// its first character, the text inside the parentheses is kept, so "Default
				// (Chime)" becomes "Chime". It is "<Unknown>" when no ringtone exists.
				Ringtone ringtoneDefault = RingtoneManager.getRingtone(this,
						Settings.System.DEFAULT_RINGTONE_URI);
				if (ringtoneDefault != null)
					defRingtone = ringtoneDefault.getTitle(this);
				int startDefRingtone = defRingtone.indexOf("(");
				int endDefRingtone = defRingtone.indexOf(")");
				// The titles are compared with the new file name below, so a sound that is already
				// the default in another role keeps that role.
				if (startDefRingtone > 0 && endDefRingtone > 0)
					defRingtone = defRingtone.substring((startDefRingtone + 1),
							endDefRingtone);

				// Default Notification
				String defNotification = "<Unknown>";
				Ringtone ringtoneDefaultNotification = RingtoneManager
						.getRingtone(this,
								Settings.System.DEFAULT_NOTIFICATION_URI);
				if (ringtoneDefaultNotification != null)
					defNotification = ringtoneDefaultNotification.getTitle(this);
				int startDefNotification = defNotification.indexOf("(");
				int endDefNotification = defNotification.indexOf(")");
				if (startDefNotification > 0 && endDefNotification > 0)
					defNotification = defNotification.substring(
							(startDefNotification + 1), endDefNotification);

				// Default Alarm
				String defAlarm = "<Unknown>";
				Ringtone ringtoneDefaultAlarm = RingtoneManager.getRingtone(
						this, Settings.System.DEFAULT_ALARM_ALERT_URI);
				if (ringtoneDefaultAlarm != null)
					defAlarm = ringtoneDefaultAlarm.getTitle(this);
				int startDefAlarm = defAlarm.indexOf("(");
				int endDefAlarm = defAlarm.indexOf(")");
				if (startDefAlarm > 0 && endDefAlarm > 0)
					defAlarm = defAlarm.substring((startDefAlarm + 1),
							endDefAlarm);

				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				// idCons 0 flags the file as a ringtone, 2 as a notification, and any other value,
				// including 1, as an alarm; other flags are added only where this name is already
				// the default for that role.
				if (idCons == 0) {

					values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					if (defNotification.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
								true);
					}
					if (defAlarm.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_ALARM, true);
					}
				} else if (idCons == 2) {
					values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
					if (defRingtone.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					}
					if (defAlarm.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_ALARM, true);
					}
				} else {
					values.put(MediaStore.Audio.Media.IS_ALARM, true);
					if (defNotification.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
								true);
					}
					if (defRingtone.equals(ringtonenameCons)) {
						values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					}
				}

				Uri uri = MediaStore.Audio.Media
						.getContentUriForPath(ringtonePath);

				// Removes any earlier row for the same path before inserting, so installing the
				// same sound twice leaves one MediaStore entry.
				getContentResolver().delete(
						uri,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { ringtonePath });
				Uri newUri = this.getContentResolver().insert(uri, values);

				// Sets the requested role, plus every role whose current default has this name,
				// because the old row they pointed to was just deleted. For example, setting X as
				// alarm while the default ringtone is titled X points both at newUri.
				if (defRingtone.equals(ringtonenameCons) || idCons == 0) {
					RingtoneManager.setActualDefaultRingtoneUri(this,
							RingtoneManager.TYPE_RINGTONE, newUri);
				}
				if (defNotification.equals(ringtonenameCons) || idCons == 2) {
					RingtoneManager.setActualDefaultRingtoneUri(this,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
				}
				if (defAlarm.equals(ringtonenameCons) || idCons == 1) {
					RingtoneManager.setActualDefaultRingtoneUri(this,
							RingtoneManager.TYPE_ALARM, newUri);
				}

				switch (idCons) {
				case 0:
					Toast.makeText(getApplicationContext(),
							"Ringtone has been set!", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(),
							"Alarm Ringtone has been set!", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(),
							"Notification Ringtone has been set!",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}

			} catch (Throwable e) {
				Toast.makeText(getApplicationContext(),
						"Failed please try again.", Toast.LENGTH_SHORT).show();
				Log.d("Exception", "catch exception" + e);
			}
		} else {
			// Kept for retrying once the permission/settings result arrives
			this.filenameCons = filenameCons;
			this.ringtonenameCons = ringtonenameCons;
			this.idCons = idCons;
		}
	}

	/**
	 * Decodes and sets the image on a worker thread; the toasts are posted back with runOnUiThread
	 * because they must be shown from the UI thread.
	 */
	public void setWallpaper(final int filename) {

		new Thread() {

			@Override
			public void run() {
				WallpaperManager myWallpaperManager = WallpaperManager
						.getInstance(ContentActivity.this);
				InputStream picture = ContentActivity.this.getResources()
						.openRawResource(filename);
				Bitmap bitmap = BitmapFactory.decodeStream(picture);
				// Scales to the wallpaper manager's desired minimum size; the source bitmap is
				// recycled only when scaling produced a separate bitmap.
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						myWallpaperManager.getDesiredMinimumWidth(),
						myWallpaperManager.getDesiredMinimumHeight(), true);
				if (scaled != bitmap)
					bitmap.recycle();
				try {
					picture.close();
					myWallpaperManager.setBitmap(scaled);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Wallpaper has been set!",
									Toast.LENGTH_SHORT).show();
						}
					});

				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Failed please try again.",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();

	}

	/****************** Music Player **********************/
	MediaPlayer mediaPlayer;
	/**
	 * Percentage scale, max 100, shared by updateSeekProgress and onTouch.
	 */
	private SeekBar songProgressBar;
	/**
	 * Track length in milliseconds, read from getDuration when playback starts.
	 */
	private int lengthOfAudio;

	/**
	 * Function to play a song
	 * 
	 * @param songIndex
	 *            - index of song
	 * */
	public void playSong(int songIndex) {
		// Play song
		handler.removeCallbacks(seekProgressRunnable);
		// songIndex counts from 1, so index 1 plays ringtoneArray[0].
		play(ConfigApp.ringtoneArray[songIndex - 1]);
		imageView_play.setImageResource(R.drawable.pause);
	}

	/**
	 * Releases any earlier player, restarts the seek loop, and starts the raw sound; when the
	 * sound ends, the completion listener plays the current item again, so playback loops.
	 */
	public void play(int rawId) {
		Tracker t = ((AnalyticsSampleApp) getApplication())
				.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.send(new HitBuilders.EventBuilder().setCategory("Play")
				.setAction("" + rawId).build());
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The first tick runs while mediaPlayer is still null, so it only schedules the next tick
		// a second later.
		updateSeekProgress();
		mediaPlayer = MediaPlayer.create(this, rawId);
		mediaPlayer.start();
		lengthOfAudio = mediaPlayer.getDuration();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The finished player is released and the loop cancelled before play posts a fresh
				// loop, which keeps one pending runnable.
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				handler.removeCallbacks(seekProgressRunnable);
				imageView_play.setImageResource(R.drawable.play);
				songProgressBar.setProgress(0);
				songProgressBar.setMax(100);
				play(ConfigApp.ringtoneArray[currentPos % PAGES]);
				imageView_play.setImageResource(R.drawable.pause);
			}

		});
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Shows the buffered percentage as the seek bar's secondary progress.
		songProgressBar.setSecondaryProgress(percent);
	}

	/**
	 * Pauses playback when a call rings or is answered, and resumes on idle only if a call caused
	 * the pause.
	 */
	private class PhoneStateChangeListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					isCall = true;
					mediaPlayer.pause();
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (mediaPlayer != null && !mediaPlayer.isPlaying() && isCall) {
					mediaPlayer.start();
					isCall = false;
				}
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					isCall = true;
					mediaPlayer.pause();
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				SeekBar sb = (SeekBar) v;
				// Integer division runs first: with 18050 ms and progress 50, (18050 / 100) * 50 =
				// 9000 ms. Returning false lets the SeekBar still handle the touch and move its
				// thumb.
				mediaPlayer.seekTo((lengthOfAudio / 100) * sb.getProgress());
			}
		}
		return false;
	}

	/**
	 * Builds and starts loading the interstitial once; later calls keep the existing instance.
	 */
	public void loadInterstitial(Context c) {
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(c);
			interstitialAd.setAdUnitId(c
					.getString(R.string.AD_UNIT_ID_EXIT));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
}
