/*
 * Shows the totals of a finished quiz run, read from the string extras "total", "correct" and
 * "incorrect" and written into three text views as given. The theme comes from the same NightMode
 * preference as the quiz screen, and the only way out is the Return button, which opens
 * MainActivity.
 */
package com.zalrotra.ltoreviewer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.zalrotra.ltoreviewer.R;

public class ResultActivity extends AppCompatActivity {
    Button btnReturn;
    String total, correct, incorrect;
    TextView t1_total, t2_correct, t3_wrong;
    boolean nightmode = true;
    SharedPreferences sharedpreferences;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout uses it; with no stored value the
        // light theme is chosen.
        sharedpreferences = getSharedPreferences("NightMode", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("NightMode")){
            nightmode = sharedpreferences.getBoolean("NightMode", true);
            if(nightmode){
                setTheme(R.style.DarkTheme);
                setContentView(R.layout.activity_result);
            }else{
                setTheme(R.style.LightTheme);
                setContentView(R.layout.activity_result);
            }
        }else{
            setTheme(R.style.LightTheme);
            setContentView(R.layout.activity_result);
        }



        t2_correct = findViewById(R.id.correct);
        t3_wrong = findViewById(R.id.incorrect);
        t1_total = findViewById(R.id.attempted);
        btnReturn = findViewById(R.id.btnReturn);

        Intent intent = getIntent();
        total = intent.getStringExtra("total");
        correct = intent.getStringExtra("correct");
        incorrect = intent.getStringExtra("incorrect");

        // Runs after the extras are read, since setValues writes those fields straight into the
        // views.
        setValues();

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first means the result screen is not left underneath the main screen.
                finish();
                startActivity(new Intent(ResultActivity.this, MainActivity.class));
            }
        });
    }
    /**
     * Back does nothing here, so Return is the only exit.
     */
    @Override
    public void onBackPressed() {
    }

    private void setValues(){

        t1_total.setText(total);
        t2_correct.setText(correct);
        t3_wrong.setText(incorrect);

    }
}
