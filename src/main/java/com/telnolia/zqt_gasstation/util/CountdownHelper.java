/*
 * Disables a button and runs a one-minute timer that ticks each second and writes the seconds left
 * as its label. When the timer ends, the saved label comes back and the button is enabled again.
 */
package com.telnolia.zqt_gasstation.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Locks a code button for 60 seconds, showing the seconds left on it.
 */
public class CountdownHelper {

    public static void start(Activity activity, final Button button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 59,400 ms left shows "60s", not "59s".
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores nothing once the activity is finishing.
                if (!activity.isFinishing()) {
                    button.setText(text);
                    button.setEnabled(true);
                }
            }
        }.start();
    }
}
