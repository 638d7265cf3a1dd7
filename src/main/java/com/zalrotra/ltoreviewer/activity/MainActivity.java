/*
 * Reads the stored NightMode choice and sets the theme before any view is inflated, then builds
 * the layout, puts a fresh Home into flMainPage and hooks each menu button to the activity it
 * starts. The two quiz buttons share startQuiz and differ only in the language string they pass
 * along.
 */
package com.zalrotra.ltoreviewer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.fragments.Home;

/**
 * The launcher: shows Home in flMainPage and opens the reviewers, the two quizzes and Other.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Starts as true, but this value alone never picks the dark theme, because with nothing stored
     * the else branch below applies the light theme.
     */
    boolean nightmode = true;
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences("NightMode", Context.MODE_PRIVATE);
        // Without a stored choice the theme is light, so a first launch is always light; the
        // default of true in getBoolean is never used, since the key is known to exist.
        if (sharedpreferences.contains("NightMode")){
            nightmode = sharedpreferences.getBoolean("NightMode", true);
            if(nightmode){
                setTheme(R.style.DarkTheme);
            }else{
                setTheme(R.style.LightTheme);
            }
        }else{
            setTheme(R.style.LightTheme);
        }
        // Both setTheme calls come before setContentView, so the views are inflated in the chosen
        // theme and not in the activity's default one.
        setContentView(R.layout.activity_main);

        // replace clears whatever flMainPage already holds, so after a recreate the restored Home
        // gives way to this new one and is not stacked under it.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMainPage, new Home()).commit();

        findViewById(R.id.btnTagalogReviewer).setOnClickListener(view -> startActivity(new Intent(this, ReviewerActivity.class)));
        findViewById(R.id.btnEnglishReviewer).setOnClickListener(view -> startActivity(new Intent(this, EnglishReviewerActivity.class)));
        findViewById(R.id.btnTagalogQuiz).setOnClickListener(view -> startQuiz("tagalog"));
        findViewById(R.id.btnEnglishQuiz).setOnClickListener(view -> startQuiz("english"));
        findViewById(R.id.btnOther).setOnClickListener(view -> startActivity(new Intent(this, OtherActivity.class)));
    }

    private void startQuiz(String language){
        // QuestionActivity reads the language from the "question" extra.
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("question", language);
        startActivity(intent);
    }
}
