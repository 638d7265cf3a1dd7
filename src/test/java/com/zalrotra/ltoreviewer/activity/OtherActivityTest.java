/*
 * Tests OtherActivity. The night-mode switch stores the choice and restarts the screen, after
 * which every screen takes that theme. The app rows launch an installed app, open a store page, or
 * only toast when offline, and back opens the menu. The rate prompt appears once enough days have
 * passed since the first launch. Themes are judged by the isLightTheme attribute of a context's
 * theme.
 */
package com.zalrotra.ltoreviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Switch;

import com.zalrotra.ltoreviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    @Test
    public void nightModeSwitchStoresTheChoiceAndEveryScreenFollowsIt() {
        OtherActivity other = Robolectric.setupActivity(OtherActivity.class);
        // A fresh Robolectric run has no NightMode value stored, so the screen starts light.
        assertTrue(isLight(other));
        ((Switch) other.findViewById(R.id.switch1)).performClick();
        SharedPreferences preferences = other.getSharedPreferences("NightMode", Context.MODE_PRIVATE);
        // The default here is false, so the check passes only if the click wrote true.
        assertTrue(preferences.getBoolean("NightMode", false));
        // The switch restarts the screen: it finishes itself and starts OtherActivity again.
        assertTrue(other.isFinishing());
        Intent restart = shadowOf(other).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), restart.getComponent().getClassName());

        // Every screen is built after the choice was stored, so each must read it as it is
        // created; QuestionActivity gets the english extra the menu would pass.
        Activity[] screens = {
            Robolectric.buildActivity(OtherActivity.class, restart).setup().get(),
            Robolectric.setupActivity(MainActivity.class),
            Robolectric.setupActivity(ReviewerActivity.class),
            Robolectric.setupActivity(EnglishReviewerActivity.class),
            Robolectric.buildActivity(QuestionActivity.class, new Intent().putExtra("question", "english")).setup().get(),
            Robolectric.setupActivity(ResultActivity.class),
        };
        for (Activity screen : screens) {
            // The failure message is the simple class name, which names the screen that stayed
            // light.
            assertFalse(screen.getClass().getSimpleName(), isLight(screen));
        }
        // Both list fragments inflate their list in the theme they pick themselves.
        assertFalse(isLight(screens[2].findViewById(R.id.rvTagalog).getContext()));
        // screens[2] and screens[3] are the two reviewers, whose lists both carry the id
        // rvTagalog.
        assertFalse(isLight(screens[3].findViewById(R.id.rvTagalog).getContext()));

        ((Switch) screens[0].findViewById(R.id.switch1)).performClick();
        // The default here is true, so this passes only if switching back wrote false.
        assertFalse(preferences.getBoolean("NightMode", true));
        // A newly built screen shows that the light choice is read at creation, for the list
        // context as well.
        Activity light = Robolectric.setupActivity(EnglishReviewerActivity.class);
        assertTrue(isLight(light));
        assertTrue(isLight(light.findViewById(R.id.rvTagalog).getContext()));
    }

    @Test
    public void otherAppsLaunchOrOpenTheirStorePageOnlineAndOnlyToastOfflineAndBackOpensTheMenu() {
        OtherActivity other = Robolectric.setupActivity(OtherActivity.class);
        other.findViewById(R.id.llCSE).performClick();
        Intent store = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No app is registered for this package yet, so the click is expected to open the
        // package's store page with a view intent.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.csecompletereviewer"), store.getData());

        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.airlinespromo.cebupac";
        installed.activityInfo.name = "Main";
        // Registering a launcher activity for the package makes the package manager report the app
        // as installed.
        shadowOf(other.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.airlinespromo.cebupac"), installed);
        other.findViewById(R.id.llPISOFARE).performClick();
        // The started intent names the installed package, so the click launches the app itself and
        // not its store page.
        assertEquals("com.airlinespromo.cebupac", shadowOf(other).getNextStartedActivity().getComponent().getPackageName());

        ConnectivityManager connectivity = (ConnectivityManager) other.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        other.findViewById(R.id.llFM).performClick();
        assertEquals("Please check your connection.", ShadowToast.getTextOfLatestToast());
        // Offline, only the toast appears, and nothing is started, not even the store page.
        assertNull(shadowOf(other).getNextStartedActivity());

        other.onBackPressed();
        // Back both finishes this screen and explicitly starts MainActivity.
        assertTrue(other.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptWaitsForItsDaysAndLaunches() {
        Robolectric.setupActivity(OtherActivity.class);
        Robolectric.setupActivity(OtherActivity.class);
        // Two launches right away show no dialog, so the launch count alone does not bring up the
        // prompt here.
        assertNull(ShadowDialog.getLatestDialog());

        SharedPreferences rating = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // Moves the stored first launch back by 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, that is
        // two days; the next launch must then show the prompt.
        rating.edit().putLong("firstLaunch", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).apply();
        Robolectric.setupActivity(OtherActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Rate LTO Reviewer", shadowOf(prompt).getTitle().toString());
    }

    private static boolean isLight(Context context) {
        TypedValue light = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
        // The attribute resolves to a boolean whose data is nonzero when true, so a dark theme
        // gives 0 and isLight returns false.
        return light.data != 0;
    }
}
