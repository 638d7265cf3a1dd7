/*
 * Builds ResultActivity with the three counts as string extras, checks that they are shown
 * unchanged, that back is ignored, and that the return button finishes the screen and opens
 * MainActivity.
 */
package com.zalrotra.ltoreviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalrotra.ltoreviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void showsTheCountsIgnoresBackAndReturnsToTheMenu() {
        // The counts are strings, as QuestionActivity sends them.
        Intent counts = new Intent().putExtra("total", "20").putExtra("correct", "15").putExtra("incorrect", "5");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, counts).setup().get();
        assertEquals("20", ((TextView) result.findViewById(R.id.attempted)).getText().toString());
        assertEquals("15", ((TextView) result.findViewById(R.id.correct)).getText().toString());
        assertEquals("5", ((TextView) result.findViewById(R.id.incorrect)).getText().toString());

        result.onBackPressed();
        // Back must not finish the results screen; only btnReturn leaves it.
        assertFalse(result.isFinishing());

        result.findViewById(R.id.btnReturn).performClick();
        assertTrue(result.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
