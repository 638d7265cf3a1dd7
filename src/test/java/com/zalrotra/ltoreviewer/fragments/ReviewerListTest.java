/*
 * Tests both reviewer screens against QuizDataServer. The sample folder gives three listed rows,
 * an empty folder makes the request fail with a toast, and a broken english.json leaves no
 * adapter. A recreate before the answer must stop the old request's threads. Answers arrive on the
 * main looper, so each test waits with Looping, and the loading ProgressDialog must be shown at
 * once and closed in every outcome.
 */
package com.zalrotra.ltoreviewer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.ltoreviewer.Looping;
import com.zalrotra.ltoreviewer.R;
import com.zalrotra.ltoreviewer.activity.EnglishReviewerActivity;
import com.zalrotra.ltoreviewer.activity.ReviewerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quizdata.QuizDataServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewerListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void englishReviewerListsTheServersItems() throws Exception {
        // English rows carry "Question:" and "Answer:" labels before their texts.
        assertFirstOfThreeRows(EnglishReviewerActivity.class,
                "Question: What does a steady red light mean?", "Answer: Stop and wait for green.");
    }

    @Test
    public void tagalogReviewerListsTheServersItems() throws Exception {
        // Tagalog rows carry "Tanong:" and "Sagot:" as their labels.
        assertFirstOfThreeRows(ReviewerActivity.class,
                "Tanong: Ano ang ibig sabihin ng pulang ilaw?", "Sagot: Huminto at hintayin ang berde.");
    }

    @Test
    public void failedRequestShowsNoConnectionAndClosesTheDialog() throws Exception {
        // The temporary folder is empty, so the request has nothing to fetch; the failure shows as
        // the toast checked below.
        QuizDataServer.serve(folder.getRoot());
        Robolectric.setupActivity(EnglishReviewerActivity.class);
        Dialog loading = loadingDialog();
        assertTrue(Looping.idleUntil(() -> !loading.isShowing()));
        assertEquals("Error :No Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedJsonLeavesTheListEmptyAndClosesTheDialog() throws Exception {
        // The object is never closed, so the JSON cannot be parsed.
        Files.writeString(folder.getRoot().toPath().resolve("english.json"), "{\"number\": \"1\"");
        QuizDataServer.serve(folder.getRoot());
        Activity activity = Robolectric.setupActivity(EnglishReviewerActivity.class);
        Dialog loading = loadingDialog();
        assertTrue(Looping.idleUntil(() -> !loading.isShowing()));
        // A parse failure sets no adapter and shows no toast, unlike a failed request.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvTagalog)).getAdapter());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rotatingBeforeTheAnswerStopsTheOldRequestAndItsThreads() throws Exception {
        QuizDataServer.serve(new File(System.getProperty("quizdata.folder")));
        // Records the threads alive beforehand, so the difference after setup is the set of
        // threads the first screen's request started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<EnglishReviewerActivity> screen = Robolectric.buildActivity(EnglishReviewerActivity.class).setup();
        Set<Thread> oldQueue = new HashSet<>(Thread.getAllStackTraces().keySet());
        oldQueue.removeAll(before);
        // The recreate comes before any idling, so the first screen's answer has not been
        // delivered yet.
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.rvTagalog);
        // Passes only when the new screen shows a row and every thread of the old queue has ended.
        assertTrue(Looping.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && oldQueue.stream().noneMatch(Thread::isAlive)));
    }

    /** The loading dialog, which the fragment has shown; the answer may have closed it already. */
    private static Dialog loadingDialog() {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog must already exist right after setup, and this is checked before any waiting.
        assertTrue(loading instanceof ProgressDialog);
        return loading;
    }

    /** Opens the screen with the sample folder served and checks its list's first row. */
    private static void assertFirstOfThreeRows(Class<? extends Activity> screen, String question, String answer)
            throws Exception {
        QuizDataServer.serve(new File(System.getProperty("quizdata.folder")));
        // Both reviewer layouts give their list the id rvTagalog.
        RecyclerView list = Robolectric.setupActivity(screen).findViewById(R.id.rvTagalog);
        Dialog loading = loadingDialog();
        // A bound first row exists only after the answer has arrived and the adapter has laid out
        // its rows.
        assertTrue(Looping.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertFalse(loading.isShowing());
        // The sample folder holds three items in each language's file.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The number shows as the bare string "1", with no label.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals(question, ((TextView) row.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals(answer, ((TextView) row.findViewById(R.id.tvAnswer)).getText().toString());
    }
}
