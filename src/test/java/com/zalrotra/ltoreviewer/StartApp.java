/*
 * Starts QuizDataServer on the folder named by quizdata.folder, then drives the app from
 * MainActivity through the names in the clicks property. Each name is looked up first in a showing
 * dialog and then in the current screen, and a click that starts an activity with a component
 * makes that activity, built from the same intent, the new screen. show waits for any loading
 * dialog to close, then prints the visible texts, any dialog and the latest toast. It prints the
 * view tree through print, which walks it depth first.
 */
package com.zalrotra.ltoreviewer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrotra.ltoreviewer.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quizdata.QuizDataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric, and prints what each screen shows.
 * -Dclicks="English reviewer" clicks, in turn, the views with those texts or id names (commas
 * between them) and prints the screen after each click. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The reviewers fetch from this server, so it must run before any screen is built; if
        // quizdata.folder is unset, new File(null) throws a NullPointerException.
        QuizDataServer.serve(new File(System.getProperty("quizdata.folder")));
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        show(screen);
        // An unset property gives "", which splits into a single empty name that is skipped, so
        // the run only prints the start screen; names are not trimmed, so "a, b" looks for " b".
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog covers the screen, so it is searched first; a latest dialog that
            // has been dismissed is ignored.
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), name) : null;
            view = view != null ? view : find(screen.getWindow().getDecorView(), name);
            System.out.println("> click " + name + (view == null ? ": not on the screen" : ""));
            if (view != null) {
                view.performClick();
            }
            // Only one started intent is taken per click. One with a component becomes the new
            // screen, and one without, such as a link, is only printed with its data.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                Class<?> next = Class.forName(started.getComponent().getClassName());
                // The new activity is built from the started intent, so extras such as the quiz
                // language reach it just as they would on a device.
                screen = Robolectric.buildActivity(next.asSubclass(Activity.class), started).setup().get();
            } else if (started != null) {
                System.out.println("> opens " + started.getData());
            }
            show(screen);
        }
    }

    private static void show(Activity screen) throws InterruptedException {
        // Waits while a ProgressDialog is showing, that is, while a reviewer is still loading;
        // after ten seconds the false result is ignored and the screen is printed anyway.
        Looping.idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so the walk stops here without visiting its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels print no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            if (view instanceof CompoundButton) {
                // Switches and check boxes show their state first, so a checked switch prints as
                // "[on] " followed by its text.
                text = (((CompoundButton) view).isChecked() ? "[on] " : "[off] ") + text;
            }
            // Brackets mark what a click would reach: a Button, or a text whose parent takes the
            // click, as in a row that is clickable as a whole.
            System.out.println(view instanceof Button || ((View) view.getParent()).isClickable() ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The clickable view with this text or id name, or the nearest clickable view around it. */
    private static View find(View view, String name) {
        // A view matches by its id's entry name, such as btnOther, or by its exact text; && binds
        // tighter than ||, so either kind of match is enough on its own.
        boolean named = view.getId() != View.NO_ID && name.equals(view.getResources().getResourceEntryName(view.getId()))
                || view instanceof TextView && name.contentEquals(((TextView) view).getText());
        if (view.getVisibility() == View.VISIBLE && named) {
            // A label inside a clickable row does not take clicks itself, so the search climbs to
            // the first clickable ancestor; if there is none, the topmost view is returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Children are searched depth first and in order, so when two views share a name the first
        // one in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
