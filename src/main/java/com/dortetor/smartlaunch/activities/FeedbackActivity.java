/*
 * The three views are looked up once in onCreate, and the send listener reads them at click time,
 * so it sends what is on screen, not only what was restored.
 */
package com.dortetor.smartlaunch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dortetor.smartlaunch.R;
import com.dortetor.smartlaunch.constants.ApplicationConstants;
import com.dortetor.smartlaunch.helpers.PreferenceHelper;

/**
 * Feedback screen. The last rating and text are restored on open, stored again on send, and
 * handed to the phone's send intent as plain text.
 */
public class FeedbackActivity extends Activity {
    RatingBar ratingBar;
    EditText etFeedback;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        etFeedback = (EditText) findViewById(R.id.etFeedback);
        btnSend = (Button) findViewById(R.id.btnSend);

        ratingBar.setRating(PreferenceHelper.getFloatPreferenceValue(
                ApplicationConstants.PREF_RATING, getApplicationContext()));
        etFeedback.setText(PreferenceHelper.getStringPreferenceValue(
                ApplicationConstants.PREF_FEEDBACK_TEXT, getApplicationContext()));

        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                float rating = ratingBar.getRating();
                String text = etFeedback.getText().toString();

                // Both values are stored before the chooser opens, so they come back on the next
                // open even if the user backs out of the chooser.
                PreferenceHelper.savePreferences(ApplicationConstants.PREF_RATING,
                        rating, getApplicationContext());
                PreferenceHelper.savePreferences(ApplicationConstants.PREF_FEEDBACK_TEXT,
                        text, getApplicationContext());

                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // For rating 3.5 and text Slow app the shared text is Rating: 3.5, a newline, then
                // Slow app; a rating of 0 gives Rating: 0.0.
                send.putExtra(Intent.EXTRA_TEXT, "Rating: " + rating + "\n" + text);
                // createChooser makes the system ask for a target app each time instead of using a
                // remembered default.
                startActivity(Intent.createChooser(send, "Send Feedback"));
            }
        });
    }
}
