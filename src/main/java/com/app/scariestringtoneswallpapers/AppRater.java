/*
 * Shows a custom rate dialog whose buttons either open this app's store page or put the prompt
 * off. app_launched loads the "apprater" preferences, stores the isTop flag in a static, and shows
 * the dialog. The button listeners read that static only when clicked, so the latest app_launched
 * call decides how remind-later behaves. Choosing to rate writes dontshowagain, which suppresses
 * later automatic prompts.
 */
package com.app.scariestringtoneswallpapers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AppRater implements View.OnClickListener {
	private static int DAYS_UNTIL_PROMPT = 100;
	private final static int LAUNCHES_UNTIL_PROMPT = 0;
	private static String APP_TITLE = "YOUR-APP-NAME";
	private static String APP_PNAME = "";
	private static boolean isTop1 = false;

	public static void app_launched(Context mContext, boolean isTop) {
		APP_PNAME = mContext.getApplicationContext().getPackageName();
		APP_TITLE = mContext.getResources().getString(R.string.app_name);
		isTop1 = isTop;
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// From the menu (isTop true) the dialog always appears. Otherwise a stored dontshowagain
		// stops it.
		if (isTop) {
			showRateDialog(mContext, prefs.edit());
			return;
		}
		if (prefs.getBoolean("dontshowagain", false))
			return;
		SharedPreferences.Editor editor = prefs.edit();
		showRateDialog(mContext, editor);
	}

	public static void showRateDialog(final Context mContext,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only the rate_dialog layout's own background is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.rate_dialog);
		Button btrate = (Button) dialog.findViewById(R.id.dialogButtonrate);
		btrate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("market://details?id="
								+ mContext.getPackageName())));
				// This flag is written only on the rate path, so automatic prompts stop once the
				// user has gone to the store.
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});

		Button remindmelater = (Button) dialog
				.findViewById(R.id.dialogButtonRemindmelater);
		remindmelater.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editor.commit();
				dialog.dismiss();
				// For an automatic prompt, remind-later resets launch_count and ends the process
				// with System.exit(0). From the menu it only dismisses the dialog.
				if (!isTop1) {
					editor.putLong("launch_count", 0L);
					editor.commit();
					System.exit(0);
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View arg0) {

	}

}
