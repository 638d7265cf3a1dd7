/*
 * Picks a dark or light theme from the stored "NightMode" flag before inflating the reviewer
 * layout, switches the window to fullscreen, starts the mobile ads SDK, and then shows a fresh
 * English fragment in the flMainPage container. Pressing back closes the whole activity.
 */
package com.zalrotra.ltoreviewer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.fragments.English;

public class EnglishReviewerActivity extends AppCompatActivity {

    SharedPreferences sharedpreferences;

    boolean nightmode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedpreferences = getSharedPreferences("NightMode", MODE_PRIVATE);

        // With no stored flag the light theme is used; with one, its value decides, so a stored
        // true gives DarkTheme and a stored false gives LightTheme.
        if (sharedpreferences.contains("NightMode")){
            nightmode = sharedpreferences.getBoolean("NightMode", true);

            if (nightmode){
                // setTheme has to run before setContentView so that the inflated views pick up the
                // chosen theme's attributes.
                setTheme(R.style.DarkTheme);
                setContentView(R.layout.activity_reviewer);

            } else {
                setTheme(R.style.LightTheme);
                setContentView(R.layout.activity_reviewer);
            }

        } else {
            setTheme(R.style.LightTheme);
            setContentView(R.layout.activity_reviewer);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Butterknife
        ButterKnife.bind(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final Fragment fragment = new English();
        // The fragment receives an empty arguments bundle.
        final Bundle fragmentBundle = new Bundle();
        fragment.setArguments(fragmentBundle);
        loadFragment(fragment);

    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flMainPage, fragment);
        // The transaction goes on the back stack, but the back key never pops it because
        // onBackPressed finishes the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
