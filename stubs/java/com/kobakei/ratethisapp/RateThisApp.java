/*
 * Stand-in for RateThisApp (com.kobakei.ratethisapp), which no registry here serves, written from
 * the app's calls alone. It counts launches and keeps the first launch's time in
 * SharedPreferences, and once the Config's days and launches are reached it asks for a rating in a
 * dialog whose buttons call the Callback.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String FIRST_LAUNCH = "firstLaunch";
    private static final String LAUNCHES = "launches";
    private static Config config;
    private static Callback callback;

    /** Counts a launch; the first one's time is kept. */
    public static void onCreate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(LAUNCHES, preferences.getInt(LAUNCHES, 0) + 1);
        editor.apply();
    }

    /** Shows the rate dialog once the Config's days have passed since the first launch and its launches are counted. */
    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long since = System.currentTimeMillis() - preferences.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        if (config == null || since < config.days * DateUtils.DAY_IN_MILLIS
                || preferences.getInt(LAUNCHES, 0) < config.launches) {
            return;
        }
        // The buttons only call the Callback and save nothing, and Rate now opens no store page.
        // RateThisApp opts out after Rate now or No and stops asking, but this dialog keeps
        // returning at later checks. A null Callback throws here on a click.
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setPositiveButton("Rate now", (dialog, which) -> callback.onYesClicked())
                .setNegativeButton("No, thanks", (dialog, which) -> callback.onNoClicked())
                .setNeutralButton("Later", (dialog, which) -> callback.onCancelClicked())
                .show();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    /** When to ask: days since the first launch and the number of launches, and the dialog's title. */
    public static class Config {
        private final int days;
        private final int launches;
        private int titleId;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
