/*
 * Checks that MainActivity shows Home and that each of its five buttons starts the expected
 * activity, with the question extra set only by the two quiz buttons.
 */
package com.zalrotra.ltoreviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.fragments.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Home.class, main.getSupportFragmentManager().findFragmentById(R.id.flMainPage).getClass());

        // The three arrays run in step: index i pairs a button with the screen it must start and
        // the language it must pass, where null means no extra.
        int[] buttons = {R.id.btnTagalogReviewer, R.id.btnEnglishReviewer, R.id.btnTagalogQuiz, R.id.btnEnglishQuiz, R.id.btnOther};
        Class<?>[] screens = {ReviewerActivity.class, EnglishReviewerActivity.class, QuestionActivity.class, QuestionActivity.class, OtherActivity.class};
        String[] languages = {null, null, "tagalog", "english", null};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(languages[i], started.getStringExtra("question"));
        }
    }
}
