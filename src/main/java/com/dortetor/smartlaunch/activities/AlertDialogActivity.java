/*
 * Shows a titleless dialog layout headed FILTER, whose message is the on_filter_status string
 * resource rendered as HTML, with two buttons that each close the screen.
 */
package com.dortetor.smartlaunch.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetor.smartlaunch.R;

/**
 * The filter tip, opened by the service while on_filter_status is not stored. OK stores it, so
 * the tip does not come back; Later only closes it.
 */
public class AlertDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the platform throws, so this
		// call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new);
		TextView title = (TextView) findViewById(R.id.title);
		TextView message = (TextView) findViewById(R.id.message);
		title.setText("FILTER");
		message.setText(Html.fromHtml(getResources().getString(
				R.string.on_filter_status)));
		LinearLayout ok = (LinearLayout) findViewById(R.id.ok);

		LinearLayout later = (LinearLayout) findViewById(R.id.later);

		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedPreferences pref = getApplicationContext()
						.getSharedPreferences("SmartLauncher",
								Context.MODE_PRIVATE);
				// Writes to the SmartLauncher preferences file under the same name as the message
				// resource; commit completes the write before finish() closes the screen.
				pref.edit().putBoolean("on_filter_status", true).commit();
				finish();
			}
		});

		later.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
