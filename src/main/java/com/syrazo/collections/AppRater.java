/*
 * Counts launches and remembers the first launch time in the app's shared preferences, then shows
 * a rate dialog on every launch once both thresholds are met. app_launched is meant to run once
 * per launch. It returns at once after the dont-show flag is set, and only Rate and No, thanks set
 * that flag, so Remind me later keeps the dialog coming back.
 */
package com.syrazo.collections;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

// Asks the user to rate the app once enough launches and days have passed.
public class AppRater {
    static final int LAUNCHES_UNTIL_PROMPT = 7;
    static final int DAYS_UNTIL_PROMPT = 3;
    static final String KEY_LAUNCH_COUNT = "launch_count";
    static final String KEY_FIRST_LAUNCH = "first_launch_time";
    static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        Editor editor = prefs.edit();
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        editor.putLong(KEY_LAUNCH_COUNT, launchCount);
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // Zero means no first launch has been recorded, so the day count starts at the first call,
        // not at install.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        editor.commit();
        // Example: on the seventh launch, with the first launch three days ago, 3 * 24 * 60 * 60 *
        // 1000L = 259,200,000 ms have passed, so the dialog shows.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() - firstLaunch >= DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("Enjoying it? Please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                })
                .setNeutralButton("Remind me later", null)
                .setNegativeButton("No, thanks", (dialog, which) ->
                        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit())
                .show();
    }
}
