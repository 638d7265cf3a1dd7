/*
 * Runs QuestionActivity against a generated database file that the database client reads through
 * the firebase.database property, holding 80 questions per language. The tests answer a full
 * English round, checking the button shapes, the explanation dialog and the result intent. They
 * also check that the Tagalog node is the one read, and that a question still loading across a
 * recreate reaches the new screen.
 */
package com.zalrotra.ltoreviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrotra.ltoreviewer.Looping;
import com.zalrotra.ltoreviewer.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Keeps the property's earlier value so that restoreDatabase can put it back for the tests
     * that follow.
     */
    private String sampleDatabase;

    /** A database whose every question has "Right" as option2; option3 is "Right " and so wrong. */
    @Before
    public void writeDatabase() throws Exception {
        // Builds {"englishquestion":{"1":{…},…,"80":{…}},"tagalogquestion":{…}}, so each node key
        // is the language followed by "question".
        StringBuilder json = new StringBuilder("{");
        for (String language : new String[] {"english", "tagalog"}) {
            json.append('"').append(language).append("question\":{");
            for (int n = 1; n <= 80; n++) {
                // The first entry takes no leading comma, and each question's text is the language
                // and its number, such as "english 7".
                json.append(n == 1 ? "" : ",").append('"').append(n).append("\":{\"question\":\"").append(language)
                        .append(' ').append(n).append("\",\"option1\":\"Left\",\"option2\":\"Right\",\"option3\":\"Right \","
                        + "\"answer\":\"Right\",\"explanation\":\"Keep right.\",\"image\":\"\"}");
            }
            // english closes its node and adds a comma before tagalog; tagalog, the last, closes
            // both its own node and the root.
            json.append(language.equals("english") ? "}," : "}}");
        }
        File database = folder.newFile("database.json");
        Files.writeString(database.toPath(), json);
        // setProperty returns the previous value, which is the one restored after the test.
        sampleDatabase = System.setProperty("firebase.database", database.getPath());
    }

    @After
    public void restoreDatabase() {
        System.setProperty("firebase.database", sampleDatabase);
    }

    @Test
    public void englishRunGradesTwentyQuestionsAndOpensResults() throws Exception {
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("question", "english")).setup().get();
        quiz.onBackPressed();
        // Back during a quiz is ignored, and the activity keeps running.
        assertFalse(quiz.isFinishing());
        Button left = quiz.findViewById(R.id.OptionA);
        Button right = quiz.findViewById(R.id.OptionB);
        Button rightWithSpace = quiz.findViewById(R.id.OptionC);
        for (int i = 0; i < 20; i++) {
            // The options are enabled once a question is shown, so waiting on one of them waits
            // for each load.
            assertTrue(Looping.idleUntil(() -> right.isEnabled()));
            assertTrue(((TextView) quiz.findViewById(R.id.Questions)).getText().toString().startsWith("english "));
            assertEquals(View.GONE, quiz.findViewById(R.id.ivImage).getVisibility());
            // Both options start each round on the plain shape, which shows that the previous
            // round's colours were reset.
            assertEquals(R.drawable.btn_round_shape, background(left));
            assertEquals(R.drawable.btn_round_shape, background(right));
            // Even rounds pick "Right", rounds 1, 5, 9, 13 and 17 pick "Left", and rounds 3, 7,
            // 11, 15 and 19 pick "Right ", giving 10 right and 10 wrong out of 20.
            Button picked = i % 2 == 0 ? right : i % 4 == 1 ? left : rightWithSpace;
            picked.performClick();
            // Every option is locked after a pick, so one question cannot be answered twice.
            assertFalse(left.isEnabled() || right.isEnabled() || rightWithSpace.isEnabled());
            Dialog explanation = ShadowDialog.getLatestDialog();
            TextView message = explanation.findViewById(R.id.tvMessage);
            assertEquals("Explanation:\nKeep right.", message.getText().toString());
            // Takes the colour span over the first 12 characters, which is exactly "Explanation:".
            int heading = ((Spanned) message.getText()).getSpans(0, 12, ForegroundColorSpan.class)[0].getForegroundColor();
            // The right option is marked correct whatever was picked.
            assertEquals(R.drawable.btn_round_shape_correct, background(right));
            if (picked == right) {
                assertEquals(Color.GREEN, heading);
                assertEquals(View.VISIBLE, explanation.findViewById(R.id.ivCorrect).getVisibility());
            } else {
                assertEquals(Color.RED, heading);
                assertEquals(View.VISIBLE, explanation.findViewById(R.id.ivWrong).getVisibility());
                assertEquals(View.GONE, explanation.findViewById(R.id.ivCorrect).getVisibility());
                assertEquals(R.drawable.btn_round_shape_wrong, background(picked));
                // The third option, neither picked nor right, keeps the plain shape.
                assertEquals(R.drawable.btn_round_shape, background(picked == left ? rightWithSpace : left));
            }
            explanation.findViewById(R.id.btnNext).performClick();
        }
        // Results open after exactly 20 answers, although the node holds 80 questions.
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        // The counts travel as strings, not as ints.
        assertEquals("20", results.getStringExtra("total"));
        assertEquals("10", results.getStringExtra("correct"));
        assertEquals("10", results.getStringExtra("incorrect"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void tagalogRunReadsTheTagalogNode() throws Exception {
        QuestionActivity quiz = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("question", "tagalog")).setup().get();
        TextView question = quiz.findViewById(R.id.Questions);
        // The question text stays empty until the node's first question arrives.
        assertTrue(Looping.idleUntil(() -> question.length() > 0));
        assertTrue(question.getText().toString().startsWith("tagalog "));
    }

    @Test
    public void rotatingWhileAQuestionLoadsShowsItOnTheNewScreenOnly() throws Exception {
        // Only create() runs before the recreate, so the first screen's request is still pending
        // when that screen is destroyed.
        ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("question", "english")).create();
        screen.recreate();
        TextView question = screen.get().findViewById(R.id.Questions);
        // Only the new screen's view is checked; it must receive a question even though the first
        // request began on the old screen.
        assertTrue(Looping.idleUntil(() -> question.length() > 0));
    }

    private static int background(Button button) {
        // Reads which drawable resource the background was created from, so shapes can be compared
        // by resource id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }
}
