/*
 * A settings screen that takes its theme from the global AppCompat night mode first, then from the
 * stored "NightMode" flag, and otherwise falls back to light. A switch mirrors that flag. Toggling
 * it sets the global mode, saves the flag and restarts the activity so the new theme takes effect.
 * Three rows launch other apps by package name when the network check passes, and open the app's
 * store page when no launch intent exists. The screen also sets up the rate-this-app prompt, and
 * pressing back opens MainActivity.
 */
package com.zalrotra.ltoreviewer.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.utils.Utils;
import com.kobakei.ratethisapp.RateThisApp;

public class OtherActivity extends AppCompatActivity {

    RatingBar simpleRatingBar;
    SharedPreferences sharedpreferences;
    Switch switch1;
    boolean nightmode = true;
    LinearLayout llCSE,llFM,llPISOFARE;
    /**
     * These package names are passed to openApp by the three row click handlers.
     */
    String CSEapp = "com.example.csecompletereviewer";
    String FMapp = "com.example.fmradiostation";
    String PISOapp = "com.airlinespromo.cebupac";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedpreferences = getSharedPreferences("NightMode", MODE_PRIVATE);

        // The global mode takes priority over the preference. After the switch is turned on, both
        // report dark, so either branch gives DarkTheme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            setTheme(R.style.DarkTheme);
            setContentView(R.layout.activity_other);

        } else if (sharedpreferences.contains("NightMode")) {

            nightmode = sharedpreferences.getBoolean("NightMode", true);

            if (nightmode){
                setTheme(R.style.DarkTheme);
                setContentView(R.layout.activity_other);

            } else {
                setTheme(R.style.LightTheme);
                setContentView(R.layout.activity_other);
                Log.d("Light", "Mode");

            }

        } else {
            setTheme(R.style.LightTheme);
            setContentView(R.layout.activity_other);
            Log.d("Light", "Mode");
        }

        switch1 = findViewById(R.id.switch1);

        sharedpreferences = getSharedPreferences("NightMode", MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedpreferences.edit();

        // The switch is set before its listener is attached, so restoring the initial state does
        // not cause a restart. The default here is false, which matches the light theme chosen
        // when the key is missing.
        switch1.setChecked(sharedpreferences.getBoolean("NightMode", false));

        llCSE = findViewById(R.id.llCSE);
        llFM = findViewById(R.id.llFM);
        llPISOFARE = findViewById(R.id.llPISOFARE);

        llCSE.setOnClickListener((view) -> {
            // When the connectivity check fails, the user sees a toast and no launch or store page
            // is attempted.
            if(Utils.isNetworkConnected(this)){
                openApp(OtherActivity.this, CSEapp);
            }else{
                Toast.makeText(this,"Please check your connection.", Toast.LENGTH_LONG).show();
            }
        });

        llFM.setOnClickListener((view) -> {
            if(Utils.isNetworkConnected(this)){
                openApp(OtherActivity.this, FMapp);
            }else{
                Toast.makeText(this,"Please check your connection.", Toast.LENGTH_LONG).show();
            }
        });

        llPISOFARE.setOnClickListener((view) -> {
            if(Utils.isNetworkConnected(this)){
                openApp(OtherActivity.this, PISOapp);
            }else{
                Toast.makeText(this,"Please check your connection.", Toast.LENGTH_LONG).show();
            }
        });

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Setting the global mode and saving the flag both happen before the restart. The
                // new instance then sees dark through either branch of the theme logic in
                // onCreate.
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    editor.putBoolean("NightMode", true);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    editor.putBoolean("NightMode", false);
                }

                // apply updates the in-memory preferences right away, so the restarted activity
                // reads the new value even if the disk write is still pending.
                editor.apply();
                finish();
                // A new instance of the same class is started so onCreate runs again and applies
                // the theme that was just chosen.
                startActivity(new Intent(OtherActivity.this, OtherActivity.this.getClass()));
            }
        });

        // This repeats the value already set before the listener was attached, so the checked
        // state does not change and no restart is triggered.
        switch1.setChecked(sharedpreferences.getBoolean("NightMode", false));

        //Rating Bar
        RateThisApp.onCreate(OtherActivity.this);

        // Custom criteria: 1 day and 1 launch
        RateThisApp.Config config = new RateThisApp.Config(1, 1);
        config.setTitle(R.string.my_own_title);
        RateThisApp.init(config);

        // Custom callback
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
            }

            @Override
            public void onNoClicked() {
            }

            @Override
            public void onCancelClicked() {}
        });
        // The dialog appears only when the launch and day criteria configured above have been
        // reached.
        RateThisApp.showRateDialogIfNeeded(OtherActivity.this);

    }

    @Override
    public void onBackPressed() {

        // A new MainActivity is started and this screen is finished, rather than simply returning
        // through the task stack.
        Intent intent = new Intent(OtherActivity.this, MainActivity.class);
        finish();
        startActivity(intent);

    }

    public void openApp(Context context, String packagename) {
        PackageManager manager = context.getPackageManager();
        try {
            // The launch intent is null when the package has no launchable activity, for example
            // when the app is not installed.
            Intent i = manager.getLaunchIntentForPackage(packagename);
            if (i == null) {
                // Not installed: open the store page instead
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
            } else {
                // If neither start call finds a handling activity, the catch below swallows the
                // exception and the tap does nothing visible.
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(i);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

}
