/*
 * Checks the start screen: the one-time install count sent to the server, the house-ad row, the
 * buttons for videos, rating, privacy policy and leaving, and the leave screen's two answers.
 * Setup stores the preferences that the start screen reads, as the splash would.
 */
package com.app.sasvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import appserver.AppServer;

import com.app.sasvideoplayer.VideoActivity.BackActivity;
import com.app.sasvideoplayer.VideoActivity.StartActivity;
import com.app.sasvideoplayer.VideoActivity.VideoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeWhatTheSplashStores() throws Exception {
        AppServer.start();
        PrefsHelper.setString(app, "Ad_Status", "1");
        PrefsHelper.setString(app, "PrivacyPolicy", "http://apps.example/privacy.html");
    }

    private int installs() {
        // The count the local server keeps per package name, or 0 before any request.
        return AppServer.installs.getOrDefault(app.getPackageName(), 0);
    }

    private void startWithHouseAds() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LinearLayout ads = start.findViewById(R.id.hscrollContainer);
        // House ads arrive asynchronously, so this waits until the row holds one entry.
        Wait.until(() -> ads.getChildCount() == 1);
        assertEquals("Notes", ((TextView) ads.getChildAt(0)).getText().toString());
        ads.getChildAt(0).performClick();
        assertEquals("market://details?id=com.app.notes", shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstLaunchCountsTheInstallOnceAndHouseAdsShow() throws InterruptedException {
        int before = installs();
        startWithHouseAds();
        // The first start must report the install exactly once.
        Wait.until(() -> installs() == before + 1);
        startWithHouseAds();
        // Gives an unwanted second count request time to land before the count is checked.
        Thread.sleep(300);
        assertEquals(before + 1, installs());
    }

    @Test
    public void buttonsOpenTheVideosTheStoreThePolicyAndTheLeaveScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);
        start.startImage.performClick();
        assertEquals(VideoMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        start.rateImage.performClick();
        // Robolectric records started intents without resolving them by default, so the first tap
        // yields the market link.
        assertEquals("market://details?id=com.app.sasvideoplayer", shadow.getNextStartedActivity().getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.sasvideoplayer"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web store page is registered, so the rate button
        // must fall back to it.
        shadowOf(app).checkActivities(true);
        start.rateImage.performClick();
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());
        shadowOf(app).checkActivities(false);
        start.privacyImage.performClick();
        assertEquals("http://apps.example/privacy.html", shadow.getNextStartedActivity().getDataString());
        // A null value removes the key, as when a first launch had no network; the privacy button
        // then starts nothing.
        PrefsHelper.setString(app, "PrivacyPolicy", null); // first launch offline
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        offline.privacyImage.performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
        // Back must open the leave screen and finish the start screen.
        start.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void leaveScreenLeavesOrGoesBack() {
        BackActivity leave = Robolectric.buildActivity(BackActivity.class).setup().get();
        leave.findViewById(R.id.no).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
        BackActivity again = Robolectric.buildActivity(BackActivity.class).setup().get();
        // yes finishes the leave screen together with the rest of its task.
        again.findViewById(R.id.yes).performClick();
        assertTrue(again.isFinishing());
    }
}
