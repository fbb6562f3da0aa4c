/*
 * Builds the home screen: rows of two tiles, one row of promotion tiles, a banner, an interstitial
 * and an action-bar menu. onCreate sizes the tiles from the screen width into ConfigApp and sets
 * ConfigApp.tracker before the banner load that uses it. It then inflates the rows. Tapping a
 * ringtone tile stores its index in selectedPos and either shows the interstitial, whose close
 * callback opens ContentActivity, or opens it directly. Back presses count toward a rating prompt
 * kept in the "apprater" preferences that AppRater also uses.
 */
package com.app.scariestringtoneswallpapers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.lang.reflect.Field;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class MainActivity extends AppCompatActivity {
	/**
	 * Tile backgrounds in row order, two per row. Indices 12 and 13 are the promotion tiles, so 22
	 * entries give 11 rows and 20 ringtone tiles.
	 */
	int[] homePicArray = 
			{R.drawable.i1 ,R.drawable.i2 ,R.drawable.i3 ,R.drawable.i4 ,R.drawable.i5 ,R.drawable.i6 ,
					R.drawable.i7 ,R.drawable.i8 ,R.drawable.i9 ,R.drawable.i10 ,R.drawable.i11 ,
					R.drawable.i12 ,R.drawable.cake_ad,R.drawable.dharmik_ad,R.drawable.i13 ,R.drawable.i14 ,
					R.drawable.i15 ,R.drawable.i16 ,R.drawable.i17 ,R.drawable.i18 ,R.drawable.i19 ,
					R.drawable.i20 };
	/**
	 * Index of the last tapped ringtone tile. The interstitial's close callback reads it later, so
	 * it is set before the ad is shown.
	 */
	int selectedPos=0;
	int height;
	SharedPreferences prefs;
	private Menu mainMenu;
	/**
	 * Ringtone names, indexed by tile tag rather than image index, because the promotion row has
	 * no names.
	 */
	String nameArray[];
	/**
	 * Static so the banner listener can change its visibility. It is assigned before the banner
	 * request starts.
	 */
	static AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// set the height and width of list view item  
				int size = getWidth(MainActivity.this);
				float marginSize = getResources().getDisplayMetrics().density;
				// Half the screen width minus a 9.33 dp margin converted to pixels. For example,
				// 1080 px at density 3 gives 540 - 27.99 = 512.01, which is stored as 512.
				float width = (float) ((size / 2) - (9.33 * marginSize)) ;
				ConfigApp.width = (int) width;
				// Height keeps a 145:217 ratio. With width 512.01 that is 512.01 / 145 * 217 ≈
				// 766.25, stored as 766.
				ConfigApp.height = (int) ((width / 145) * 217);
		
				
				// Obtain the shared Tracker instance.
				Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				t.setScreenName("MainActivity");
				t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
				// Same cached tracker as t, stored in ConfigApp so ad listeners and menu handlers
				// can send events. It is set before the banner load below.
				ConfigApp.tracker = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				// Same preference file AppRater writes, so onBackPressed sees the dontshowagain
				// flag set by the dialog.
				prefs = getSharedPreferences("apprater", MODE_PRIVATE);

				// Starts the interstitial load early so it may be ready by the first tile tap.
				loadInterstitial(this);
				mAdView=(AdView)findViewById(R.id.adview);
				mAdView.setAdListener(new BannerAdListener(this));
				mAdView.loadAd(new AdRequest.Builder().build());
				
				nameArray= getResources().getStringArray(R.array.ringtone_array);
				// Actionbar Coding 
				ActionBar actionBar = getSupportActionBar();
				ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#182010"));
				actionBar.setBackgroundDrawable(colorDrawable);
				actionBar.setDisplayShowHomeEnabled(false);
				
				Spannable WordtoSpan = new SpannableString(getResources().getString(R.string.app_name));        
				// Both spans cover the whole title, from 0 to its length.
				WordtoSpan.setSpan(new TypefaceSpan1(this, "BLOODYSLIME.TTF"), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				WordtoSpan.setSpan(new RelativeSizeSpan(1.0f), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				
				actionBar.setTitle(WordtoSpan);
				// its a menu of actionbar 
				getOverflowMenu();

		// Here code related to layout
				
				LinearLayout scroll_lay=(LinearLayout)findViewById(R.id.scroll_lay);

				
				// 22 images / 2 = 11 rows, with i from 0 to 10. Each row takes images 2i and 2i+1.
				for(int i=0;i<homePicArray.length/2;i++)
				{
					View row = getLayoutInflater().inflate(R.layout.row_homelist, null);
					RelativeLayout backgroundView= (RelativeLayout) row.findViewById(R.id.rel_background1);
					final TextView text  = (TextView)row.findViewById(R.id.name);
					RelativeLayout backgroundView1= (RelativeLayout) row.findViewById(R.id.rel_background2);
					final TextView text1  = (TextView)row.findViewById(R.id.name1);

					backgroundView.setOnClickListener(mOnPlusClickListener);
					backgroundView1.setOnClickListener(mOnPlusClickListener);


					// The touch listener only changes opacity and returns false, so the click
					// listener still gets the tap.
					backgroundView.setOnTouchListener(mChangeAlphaListener);
					backgroundView1.setOnTouchListener(mChangeAlphaListener);



					// Layout params are changed in place before the row is added, using the sizes
					// computed above.
					backgroundView.getLayoutParams().height=ConfigApp.height;
					backgroundView.getLayoutParams().width=ConfigApp.width;

					backgroundView1.getLayoutParams().height=ConfigApp.height;
					backgroundView1.getLayoutParams().width=ConfigApp.width;

					backgroundView.setBackgroundResource(homePicArray[i*2]);
					backgroundView1.setBackgroundResource(homePicArray[(i*2)+1]);

					// Row 6 holds images 12 and 13, the promotion drawables. Their play buttons
					// and icons are hidden, and tags 100 and 101 mark them for the click listener.
					if(i==6)
					{
						// Row with the own app promotion tiles
						ImageView play_button=(ImageView)row.findViewById(R.id.imageView_play1);
						ImageView play_button1=(ImageView)row.findViewById(R.id.imageView_play2);
						ImageView icon=(ImageView)row.findViewById(R.id.imageView1);
						ImageView icon1=(ImageView)row.findViewById(R.id.imageView2);
						 play_button.setVisibility(View.GONE);
						 play_button1.setVisibility(View.GONE);
						 icon.setVisibility(View.GONE);
						 icon1.setVisibility(View.GONE);
						text.setText(R.string.cake_ad);
						text1.setText(R.string.dharmik_ad);
						backgroundView.setTag(100);
						backgroundView1.setTag(101);
					}else
					{
					
						// After the promotion row, name and tag indices trail image indices by
						// two, because that row used no names. For example, i = 7 shows images 14
						// and 15 with names and tags 12 and 13.
						if(i>6){
							text.setText(nameArray[(i-1)*2]);
							text1.setText(nameArray[((i-1)*2)+1]);
							backgroundView.setTag(((i-1)*2));
							backgroundView1.setTag(((i-1)*2)+1);
						}else
						{

							// Before the promotion row, image, name and tag indices match. For
							// example, i = 2 uses 4 and 5.
							text.setText(nameArray[i*2]);
							text1.setText(nameArray[(i*2)+1]);
							backgroundView.setTag(i*2);
							backgroundView1.setTag((i*2)+1);
						}
					}
					scroll_lay.addView(row);
				}
			}



				// this is onclick listener of all item of scrollview 
				private View.OnClickListener mOnPlusClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Tracker t = ((AnalyticsSampleApp) getApplication())
								.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
						// onCreate sets every tile's tag as an Integer, so this cast holds.
						int tag = (Integer) v.getTag();
						// Tags 100 and 101 open the store pages of the promoted apps and log the
						// click.
						if(tag==100)
						{
							Intent i = new Intent(
									"android.intent.action.VIEW",
									Uri.parse("market://details?id="
											+ "com.app.nameoncake"));
							startActivity(i);
							t.send(new HitBuilders.EventBuilder()
							.setCategory("Click Own Ad")
							.setAction("Cake Ad")
							.build());
						
						}else if(tag==101){
							
							Intent i = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id="+ "com.app.dharmikringtoneswallpaper"));
							startActivity(i);
							t.send(new HitBuilders.EventBuilder()
							.setCategory("Click Own Ad")
							.setAction("Dharmik Ad")
							.build());
						
						}else if(tag < (homePicArray.length-2)){
						
						// Ringtone tags run from 0 to 19, all below 22 - 2 = 20, so every
						// non-promotion tile reaches this branch.
						selectedPos=tag;

						// A ready interstitial is shown and the next one is requested at once, and
						// ContentActivity opens from its close callback. Otherwise ContentActivity
						// opens right away.
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
							interstitialAd.loadAd(new AdRequest.Builder().build());
						} else {
							openAudioView(selectedPos);
						}
						// Logged on both paths, with the tile index as the action.
						t.send(new HitBuilders.EventBuilder()
						.setCategory("Click Main")
						.setAction(tag+"")
						.build());
					}
				}
			};
			// this function is use to create animation when click 
			private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Press and drag set the tile to half opacity. Any other action, such as
					// release or cancel, restores it.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							|| event.getAction() == MotionEvent.ACTION_MOVE) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							v.setAlpha(0.5f);
						} else {
							// Below Honeycomb there is no setAlpha, so a 100 ms animation with
							// fillAfter holds the final opacity after it ends.
							final AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
							buttonClick.setDuration(100);
							buttonClick.setFillAfter(true);
							v.startAnimation(buttonClick);
						}
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							v.setAlpha(1f);
						} else {
							final AlphaAnimation buttonClick = new AlphaAnimation(0.5F, 1F);
							buttonClick.setDuration(100);
							buttonClick.setFillAfter(true);
							v.startAnimation(buttonClick);
						}
					}

					return false;
				}

			};
		
		
		@Override
		public void onBackPressed() {
			// Until the user has rated, every third back press shows the rating dialog instead of
			// leaving. openCount starts at 1. The first two presses store 2 and 3 and leave. The
			// third finds 3, shows the dialog, resets the count to 1 and stays.
			boolean dontshow=prefs.getBoolean("dontshowagain", false);
			if(!dontshow){
				int open=prefs.getInt("openCount", 1);
				if (open==3) {
					// Passing false makes the dialog's remind-later button end the process, so the
					// user still leaves through the dialog.
					AppRater.app_launched(this,false);
					prefs.edit().putInt("openCount",1).commit();
				}else{
					prefs.edit().putInt("openCount",open+1).commit();
					ConfigApp.showSettingAd=-1;
					super.onBackPressed();
				}
			}else{
				ConfigApp.showSettingAd=-1;
				super.onBackPressed();
			}
		}



		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Releasing the hardware menu key opens the overflow item of the menu saved in
			// onCreateOptionsMenu.
			if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_MENU)) {
				// open the overflow menu on the hardware menu key
				mainMenu.performIdentifierAction(R.id.menu_more, 0);
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}



		public boolean onCreateOptionsMenu(Menu menu) {
			// Kept so onKeyUp can open the overflow item.
			mainMenu = menu;
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection

			switch (item.getItemId()) {
			case R.id.action_rate:
				// Passing true shows the dialog even when dontshowagain is set, and makes
				// remind-later only dismiss it.
				AppRater.app_launched(this,true);
				return true;
			case R.id.action_share:
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				// The share text is share1, then the store link for this package, then share2.
				shareBody =getResources().getString(R.string.share1) +"https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody+getResources().getString(R.string.share2));
				startActivity(Intent.createChooser(sharingIntent, "choose one"));
				ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Share App").build());
				return true;

			case R.id.action_more:
				Intent i = new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/search?q=pub%3AExamplePublisher"));
				startActivity(i);
				ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("More App").build());
				return true;

			case R.id.action_feedback:
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);  
				intent.setData(Uri.parse("mailto:feedback@mail.example"));  
				intent.putExtra(Intent.EXTRA_SUBJECT, "Scariest Ringtones Wallpapers Feedback or Suggestion");
				startActivity(intent);
				return true;
			case R.id.action_privacy:
				Intent priv_intent = new Intent(this,PrivacyPolicyActivity.class);
				startActivity(priv_intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				return true;

			default:
				return super.onOptionsItemSelected(item);
			}
		}

		// this function is use to show optionmenu 
		private void getOverflowMenu() {
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				// Setting the private sHasPermanentMenuKey flag to false through reflection makes
				// the action bar show its overflow button even on devices with a hardware menu
				// key. Any failure, such as the field not existing, is only printed.
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if(menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		private void openAudioView(int pos) {
			Intent ringtoneListIntent = new Intent(this, ContentActivity.class);
			
			// The tapped tile index is passed under the "Pos" extra.
			ringtoneListIntent.putExtra("Pos", pos);
			startActivity(ringtoneListIntent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		// This function's usa is to find out width of screen
		public static int getWidth(Context mContext) {
			int width = 0;
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Strictly above Honeycomb it reads the size through getSize. Otherwise it uses the
			// older getWidth.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				Point size = new Point();
				display.getSize(size);
				width = size.x;
			} else {
				width = display.getWidth(); // deprecated
			}
			return width;
		}
		/**
		 * Created once by loadInterstitial. The click listener requests a new ad into the same
		 * object after each show.
		 */
		InterstitialAd interstitialAd;

		public void loadInterstitial(Context context) {

			// Creates and loads the ad only while the field is null, so later calls do nothing.
			if (interstitialAd == null) {

				interstitialAd = new InterstitialAd(context);
				interstitialAd.setAdUnitId(context
						.getString(R.string.AD_UNIT_ID_EXIT));

				// Create ad request.
				AdRequest adRequest = new AdRequest.Builder().build();

				// Begin loading your interstitial.
				interstitialAd.loadAd(adRequest);
				// On close it opens the ringtone screen for selectedPos, so a tile tap still leads
				// there after the ad.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						openAudioView(selectedPos);
					}
				});

			}
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The whole cache directory is removed on destroy, the directory itself included.
			File cacheDir = getCacheDir();
			if (cacheDir != null && cacheDir.isDirectory()) {
				deleteDir(cacheDir);
			}
		}
		/**
		 * Depth-first delete: children are removed first, and the first failure stops the walk and
		 * returns false. The result is that of deleting dir itself, which succeeds only once it is
		 * empty. A plain file skips the loop and is deleted directly.
		 */
		public static boolean deleteDir(File dir) {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			return dir.delete();
		}
		
}
