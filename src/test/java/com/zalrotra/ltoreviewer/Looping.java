/*
 * Lets tests wait for asynchronous answers by advancing Robolectric's paused main looper in small
 * steps and sleeping real time between them.
 */
package com.zalrotra.ltoreviewer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while Volley and the Firebase stand-in answer on it. */
public final class Looping {

    /** Runs the main looper until done holds, for ten seconds at the most; returns whether it holds. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the ten-second cap, and the condition is tested before every
        // round, so a condition that already holds costs nothing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background threads time to post their answers, since idling the
            // looper alone does not run them.
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
