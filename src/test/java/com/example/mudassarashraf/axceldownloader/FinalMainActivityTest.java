/*
 * Checks that the manifest makes the home screen the launcher entry and that each of its buttons
 * starts the matching browser screen.
 */
package com.example.mudassarashraf.axceldownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.example.mudassarashraf.axceldownloader.DailyMotion.dailyMotionWebView;
import com.example.mudassarashraf.axceldownloader.Instagram.instagramWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalMainActivityTest {

    @Test
    public void launcherOpensEachBrowserScreen() {
        // The launch intent is resolved from the package's manifest, so this fails if another
        // activity holds the launcher filter.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.mudassarashraf.axceldownloader");
        assertEquals(FinalMainActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(FinalMainActivity.class, launch).setup().get();

        // Each click queues one started intent, and getNextStartedActivity takes them off in
        // order, so each check follows its own click.
        home.findViewById(R.id.instagramButton).performClick();
        assertEquals(new ComponentName(home, instagramWebView.class), shadowOf(home).getNextStartedActivity().getComponent());
        home.findViewById(R.id.dailyMotionButton).performClick();
        assertEquals(new ComponentName(home, dailyMotionWebView.class), shadowOf(home).getNextStartedActivity().getComponent());
    }
}
