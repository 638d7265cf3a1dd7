/*
 * Runs a 20-question quiz in English or Tagalog, fetching each question at random from the
 * Firebase Realtime Database and tallying right and wrong answers before handing the counts to
 * ResultActivity. onCreate picks the theme, binds the views and, from the "question" extra, calls
 * updateQuestionEnglish or updateQuestionTagalog once; each of those reads one question node,
 * fills the three option buttons and binds their click handlers. A click scores the answer and
 * opens correctAnswer or wrongAnswer, whose Next button calls the same update method again, so
 * fetch, answer and explanation repeat until the fetch counter passes 20. The score counters, the
 * latest database reference and listener, and one progress dialog are shared by all these steps.
 */
package com.zalrotra.ltoreviewer.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.model.QuestionDataModel;

import java.util.Random;

/**
 * The back key is ignored, so a run ends only by reaching the result screen or by a failed
 * database read.
 */
public class QuestionActivity extends AppCompatActivity {

    /**
     * Hold option1, option2 and option3 in that order; their text is compared with the stored
     * answer, so the right option only scores if its text matches the answer exactly.
     */
    Button b1, b2, b3;
    CountDownTimer countdowntimer;
    TextView questionTxt;
    ScrollView scrollView;
    /**
     * Created in onCreate and reused for the whole run: shown at the start of every fetch and
     * dismissed when data arrives, when a read fails or when the run ends.
     */
    ProgressDialog dialog;
    /**
     * fetchCount rises on every fetch attempt, including the one that ends the run. total rises
     * only when a question is actually requested, so a full run ends with fetchCount 21 and
     * total 20.
     */
    int correct = 0, wrong = 0, total = 0, fetchCount = 0;
    /**
     * Point at the most recent fetch only; each fetch overwrites both, so onDestroy can detach
     * just the latest listener.
     */
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    /**
     * Quiz language from the intent extra, "english" or "tagalog"; the Next buttons read it again
     * to choose which update method to call. The local named question inside each onDataChange
     * shadows this field.
     */
    private String question;
    /**
     * Only used to pick the theme; it stays true when no preference has been stored.
     */
    boolean nightmode = true;
    SharedPreferences sharedpreferences;
    private AdView mAdView;
    ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout is inflated with it. A stored
        // NightMode value chooses dark or light; with nothing stored the light theme is used even
        // though nightmode starts as true.
        sharedpreferences = getSharedPreferences("NightMode", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("NightMode")){
            nightmode = sharedpreferences.getBoolean("NightMode", true);
            if(nightmode){
                setTheme(R.style.DarkTheme);
                setContentView(R.layout.activity_question);
            }else{
                setTheme(R.style.LightTheme);
                setContentView(R.layout.activity_question);
            }
        }else{
            setTheme(R.style.LightTheme);
            setContentView(R.layout.activity_question);
        }


        b1 = findViewById(R.id.OptionA);
        b2 = findViewById(R.id.OptionB);
        b3 = findViewById( R.id.OptionC);
        questionTxt = findViewById(R.id.Questions);
        scrollView = findViewById(R.id.scrollView);
        ivImage = findViewById(R.id.ivImage);
        // The indeterminate dialog stays up until the first question's onDataChange or onCancelled
        // dismisses it.
        dialog = ProgressDialog.show(this,"","Loading. Please wait...", true);
        question = getIntent().getStringExtra("question");
        scrollingEvent();

        // Any other extra value starts no fetch, and the progress dialog stays on screen.
        if(question.equals("english")){
            updateQuestionEnglish();
        }else if(question.equals("tagalog")){
            updateQuestionTagalog();
        }
    }

    /**
     * One step of the Tagalog run, reading from the "tagalogquestion" node; the 21st call skips
     * the read and opens ResultActivity with the three counts passed as strings.
     */
    public void updateQuestionTagalog() {
        dialog.show();
        fetchCount ++;
        final Random r = new Random();
        // nextInt(80) returns 0 to 79, so the key is 1 to 80: a draw of 0 reads child "1" and a
        // draw of 79 reads "80". Draws are independent, so the same question can come up more than
        // once in one run.
        final int randomNumber = r.nextInt(80) + 1;
        if(fetchCount > 20){
            Intent goResult = new Intent(QuestionActivity.this, ResultActivity.class );
            goResult.putExtra("total", String.valueOf(total));
            goResult.putExtra("correct", String.valueOf(correct));
            goResult.putExtra("incorrect", String.valueOf(wrong) );
            dialog.dismiss();
            // Finishing before starting ResultActivity takes this screen off the back stack, so
            // the result screen takes its place.
            finish();
            startActivity(goResult);
        }else {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("tagalogquestion").child(String.valueOf(randomNumber));
            // Counted when the question is requested, before its data arrives. Next only appears
            // after an answer, so each counted question is scored once and at the end correct plus
            // incorrect equals total, for example 14 + 6 = 20.
            total++;
            // The node is read once, so a later change to it redraws nothing.
            databaseReference.addListenerForSingleValueEvent(valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    dialog.dismiss();
                    // The snapshot is mapped onto QuestionDataModel; this final local is captured
                    // by the three click handlers below, so each press is scored against this
                    // question.
                    final QuestionDataModel question = dataSnapshot.getValue(QuestionDataModel.class);
                    // Glide shows the placeholder drawable until the image loads into ivImage.
                    Glide.with(QuestionActivity.this)
                            .load(question.getImage())
                            .placeholder(R.drawable.imageholder)
                            .into(ivImage);

                    questionTxt.setText(question.getQuestion());
                    b1.setText(question.getOption1());
                    b2.setText(question.getOption2());
                    b3.setText(question.getOption3());
                    // Re-enables the buttons that the previous answer click disabled.
                    b1.setEnabled(true);
                    b2.setEnabled(true);
                    b3.setEnabled(true);
                    // An empty image string hides the image view; any other value shows it, with
                    // Glide already asked to load it.
                    if (question.getImage().equals("")){
                        ivImage.setVisibility(View.GONE);
                    }else{
                        ivImage.setVisibility(View.VISIBLE);
                    }

                    // Handlers are replaced for every question. A press whose text equals the
                    // answer is painted green, counted correct and followed by correctAnswer;
                    // otherwise it is counted wrong, painted red, and the first of the other two
                    // buttons whose text matches is painted green, or none if neither matches.
                    b1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b1.getText().toString().equals(question.answer)) {
                                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correct = correct + 1;
                                correctAnswer(question.getExplanation());

                            } else {
                                wrong = wrong + 1;
                                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b2.getText().toString().equals(question.getAnswer())) {
                                    b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                } else if (b3.getText().toString().equals(question.getAnswer())) {
                                    b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            // Disabling all three after one press keeps a question from being
                            // scored twice; the next question's onDataChange enables them again.
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);
                        }
                    });
                    // Same scoring as b1, with b1 and b3 checked for the right answer when b2 is
                    // wrong.
                    b2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b2.getText().toString().equals(question.answer)){
                                correct = correct + 1;
                                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correctAnswer(question.getExplanation());

                            }else{
                                wrong++;
                                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b1.getText().toString().equals(question.getAnswer())){
                                    b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }else if (b3.getText().toString().equals(question.getAnswer())){
                                    b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);
                        }
                    });
                    // Same scoring as b1, with b1 and b2 checked for the right answer when b3 is
                    // wrong.
                    b3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b3.getText().toString().equals(question.answer)){
                                correct++;
                                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correctAnswer(question.getExplanation());
                            }else{
                                wrong++;
                                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b1.getText().toString().equals(question.getAnswer())){
                                    b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }else if (b2.getText().toString().equals(question.getAnswer())){
                                    b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);

                        }
                    });

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed read closes the quiz without opening ResultActivity.
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * English counterpart of updateQuestionTagalog, reading from the "englishquestion" node with
     * the same counters, key range and end check after 20 fetches.
     */
    public void updateQuestionEnglish() {
        dialog.show();
        fetchCount ++;
        final Random r = new Random();
        final int randomNumber = r.nextInt(80) + 1;
        if(fetchCount > 20){
            Intent goResult = new Intent(QuestionActivity.this, ResultActivity.class );
            goResult.putExtra("total", String.valueOf(total));
            goResult.putExtra("correct", String.valueOf(correct));
            goResult.putExtra("incorrect", String.valueOf(wrong) );

            dialog.dismiss();
            finish();
            startActivity(goResult);
        }else {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("englishquestion").child(String.valueOf(randomNumber));
            total++;
            // The listener is kept in the field so onDestroy can remove it if the screen closes
            // before the data arrives.
            databaseReference.addListenerForSingleValueEvent(valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    dialog.dismiss();
                    final QuestionDataModel question = dataSnapshot.getValue(QuestionDataModel.class);

                    Glide.with(QuestionActivity.this)
                            .load(question.getImage())
                            .placeholder(R.drawable.imageholder)
                            .into(ivImage);

                    questionTxt.setText(question.getQuestion());
                    b1.setText(question.getOption1());
                    b2.setText(question.getOption2());
                    b3.setText(question.getOption3());
                    b1.setEnabled(true);
                    b2.setEnabled(true);
                    b3.setEnabled(true);
                    if (question.getImage().equals("")){
                        ivImage.setVisibility(View.GONE);
                    }else{
                        ivImage.setVisibility(View.VISIBLE);
                    }

                    // Same scoring rules as the Tagalog handlers: green and correct on a match,
                    // otherwise red, wrong, and the matching other button shown green.
                    b1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b1.getText().toString().equals(question.answer)) {
                                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correct = correct + 1;
                                correctAnswer(question.getExplanation());

                            } else {
                                wrong = wrong + 1;
                                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b2.getText().toString().equals(question.getAnswer())) {
                                    b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                } else if (b3.getText().toString().equals(question.getAnswer())) {
                                    b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);
                        }
                    });
                    b2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b2.getText().toString().equals(question.answer)){
                                correct = correct + 1;
                                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correctAnswer(question.getExplanation());

                            }else{
                                wrong++;
                                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b1.getText().toString().equals(question.getAnswer())){
                                    b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }else if (b3.getText().toString().equals(question.getAnswer())){
                                    b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);
                        }
                    });
                    b3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (b3.getText().toString().equals(question.answer)){
                                correct ++;
                                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                correctAnswer(question.getExplanation());
                            }else{
                                wrong++;
                                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_wrong));
                                if (b1.getText().toString().equals(question.getAnswer())){
                                    b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }else if (b2.getText().toString().equals(question.getAnswer())){
                                    b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape_correct));
                                }
                                wrongAnswer(question.getExplanation());
                            }
                            b1.setEnabled(false);
                            b2.setEnabled(false);
                            b3.setEnabled(false);

                        }
                    });

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Empty on purpose in effect: the back key does nothing while the quiz is on screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A question still loading is not handed to this screen once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before any fetch, for example when the extra
        // matched neither language.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }
    /**
     * Shows the explanation after a right answer in a dialog that cannot be cancelled, so Next is
     * the only way to continue. The icon views' visibility is not changed here, so the layout's
     * defaults decide which icon shows.
     */
    public void correctAnswer(String strExplanation) {

        final Dialog dialogExplanation = new Dialog(this);
        dialogExplanation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExplanation.setContentView(R.layout.custom_dialog);
        final TextView tvMessage = dialogExplanation.findViewById(R.id.tvMessage);
        final ImageView ivnCorrect = dialogExplanation.findViewById(R.id.ivCorrect);
        final ImageView ivnWrong = dialogExplanation.findViewById(R.id.ivWrong);
        final Button btnNext = dialogExplanation.findViewById(R.id.btnNext);
        dialogExplanation.setCancelable(false);
        dialogExplanation.show();
        SpannableStringBuilder explanation = new SpannableStringBuilder();

        explanation.append("Explanation:\n" + strExplanation);
        // "Explanation:" is exactly 12 characters, so the span 0 to 12 colors the label green and
        // leaves the newline and the explanation text uncolored.
        explanation.setSpan(new ForegroundColorSpan(Color.GREEN),0,12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMessage.setText(explanation);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next question is requested first, or the run ends on the 21st fetch; then
                // this dialog closes and all three buttons go back to the neutral shape so this
                // answer's colors do not carry over.
                if(question.equals("english")){
                    updateQuestionEnglish();
                }else if(question.equals("tagalog")){
                    updateQuestionTagalog();
                }
                dialogExplanation.dismiss();
                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));
                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));
                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));

            }
        });
    }
    /**
     * Same flow as correctAnswer for a wrong answer: the wrong icon is shown, the correct icon
     * hidden, and the label colored red.
     */
    public void wrongAnswer(String strExplanation) {

        final Dialog dialogExplanation = new Dialog(this);
        dialogExplanation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExplanation.setContentView(R.layout.custom_dialog);
        final TextView tvMessage = dialogExplanation.findViewById(R.id.tvMessage);
        final ImageView ivnCorrect = dialogExplanation.findViewById(R.id.ivCorrect);
        final ImageView ivnWrong = dialogExplanation.findViewById(R.id.ivWrong);
        final Button btnNext = dialogExplanation.findViewById(R.id.btnNext);
        dialogExplanation.setCancelable(false);
        dialogExplanation.show();
        ivnCorrect.setVisibility(View.GONE);
        ivnWrong.setVisibility(View.VISIBLE);
        SpannableStringBuilder explanation = new SpannableStringBuilder();
        explanation.append("Explanation:\n" + strExplanation);
        // Same 12-character span as in correctAnswer, covering only the "Explanation:" label.
        explanation.setSpan(new ForegroundColorSpan(Color.RED),0,12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMessage.setText(explanation);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching first and resetting the buttons afterwards matches correctAnswer, so
                // both dialogs leave the screen in the same state.
                if(question.equals("english")){
                    updateQuestionEnglish();
                }else if(question.equals("tagalog")){
                    updateQuestionTagalog();
                }
                dialogExplanation.dismiss();
                b1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));
                b2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));
                b3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.btn_round_shape));
            }
        });
    }
    /**
     * The question text sits inside a ScrollView; both listeners return false, so normal touch
     * handling still runs after they set who may intercept the gesture.
     */
    private void scrollingEvent(){
        scrollView.setOnTouchListener((v, event) -> {
            //Let the parent intercept touches again
            questionTxt.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });
        questionTxt.setOnTouchListener((v, event) -> {
            //Keep the parent from intercepting so the question text can scroll
            questionTxt.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

}
