/*
 * Tests the launch count that SplashScreen keeps in the FlowData preference and what the splash
 * does on a first and a fourth launch. On the first launch it must leave the ad id alone, hide the
 * status bar and open MainActivity only after four seconds. On the fourth launch it must swap both
 * ad ids and load an ad. Pressing back must leave without opening anything.
 */
package com.galtevio.app.FbVideoDownloader.componentMain.Presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.galtevio.app.FbVideoDownloader.RunApp;
import com.galtevio.app.FbVideoDownloader.componentMain.ComCons.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Uses the same default preference store the splash reads and writes.
     */
    private final SharedPreferences mPreferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void firstLaunchCountsOneHidesBarsAndOpensMainActivityAfterFourSeconds() throws Exception {
        // Taken before the launch so the first launch can be shown to leave the id unchanged.
        String fullScreenAdId = AppConstant.FULL_SCREEN_AD_ID;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(1, mPreferences.getInt("FlowData", 0));
        assertEquals(fullScreenAdId, AppConstant.FULL_SCREEN_AD_ID);
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Nothing may start in the first three seconds; the second wait of up to three more
        // seconds covers the four-second mark.
        assertNull(RunApp.nextStartedActivity(splash, 3000));
        Intent next = RunApp.nextStartedActivity(splash, 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(RunApp.finishesWithin(splash, 1000));
    }

    @Test
    public void fourthLaunchLoadsTheAdWithTheAlternateIdsAndBackLeavesWithoutOpeningMainActivity() throws Exception {
        // Set to 3 so this launch counts 4; commit writes synchronously, before the splash reads
        // the count.
        mPreferences.edit().putInt("FlowData", 3).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(4, mPreferences.getInt("FlowData", 0));
        assertEquals("ca-app-pub-0000000000000000/0000000000", AppConstant.BANNER_AD_ID);
        assertEquals("ca-app-pub-0000000000000000/0000000001", AppConstant.FULL_SCREEN_AD_ID);
        assertEquals("no ad for ca-app-pub-0000000000000000/0000000001", ShadowLog.getLogsForTag("Ads").get(0).msg);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Five seconds pass with no activity started, so backing out also stops the delayed
        // opening of MainActivity.
        assertNull(RunApp.nextStartedActivity(splash, 5000));
    }
}
