/*
 * Hosts the Tagalog reviewer fragment on a full-screen window, themed from the same NightMode
 * preference as the other screens. onCreate picks the theme and layout, then hands a Tagalog
 * fragment with empty arguments to loadFragment, which places it in flMainPage.
 */
package com.zalrotra.ltoreviewer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.fragments.Tagalog;

public class ReviewerActivity extends AppCompatActivity {
    boolean nightmode = true;
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences("NightMode", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("NightMode")){
            nightmode = sharedpreferences.getBoolean("NightMode", true);
            if(nightmode){
                setTheme(R.style.DarkTheme);
                setContentView(R.layout.activity_reviewer);
            }else{
                setTheme(R.style.LightTheme);
                setContentView(R.layout.activity_reviewer);
            }
        }else{
            setTheme(R.style.LightTheme);
            setContentView(R.layout.activity_reviewer);
        }

        // Set after the layout is in place; FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        ButterKnife.bind(this);
        Bundle bundle = new Bundle();
        Fragment tagalog = new Tagalog();
        tagalog.setArguments(bundle);
        loadFragment(tagalog);
    }
    private void loadFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flMainPage, fragment);
        // The transaction goes on the back stack, but onBackPressed finishes the activity rather
        // than popping it, so one back press closes the whole screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
