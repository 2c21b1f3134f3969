/*
 * Runs the launcher's splash screen under Robolectric against the local app server. It checks that
 * the splash installs the asset font, stores the server's app details, and always moves on to
 * StartActivity, even on a server error or when offline.
 */
package com.app.sasvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.app.sasvideoplayer.VideoActivity.SplashActivity;
import com.app.sasvideoplayer.VideoActivity.StartActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // start returns at once if the server is already running, and its apps list is static, so
        // every test in the JVM shares it.
        AppServer.start();
    }

    private SplashActivity startScreenAfterTheSplash() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The first content view is the title, which must use Typeface.SERIF, by then holding the
        // asset font.
        TextView title = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(Typeface.SERIF, title.getTypeface());
        // Advances the paused main looper three seconds so the splash's delayed step can run, then
        // keeps idling until it has started an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = Wait.until(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        return splash;
    }

    @Test
    public void appStartPutsTheAssetFontInPlaceOfSerif() throws InterruptedException {
        startScreenAfterTheSplash();
        assertEquals("Titillium-RegularUpright.otf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }

    @Test
    public void splashStoresTheAppDetailsThenOpensTheStartScreen() throws InterruptedException {
        Map<String, String> details = AppServer.apps.get(0);
        // With two matching rows the splash must still start only one screen; the helper takes the
        // first, and assertNull checks that no second one follows.
        AppServer.apps.add(1, details); // two rows
        try {
            assertNull(shadowOf(startScreenAfterTheSplash()).getNextStartedActivity());
        } finally {
            AppServer.apps.remove(1);
        }
        // Pairs of a preference key and a server column: App_id must hold the row's admob_app_id
        // value, and so on.
        String[] keys = {"App_id", "admob_app_id", "Ad_Banner_id", "admob_banner", "Ad_Inter_id", "admob_inter", "Ad_Native_id",
                "admob_native", "FB_Banner_id", "fb_banner", "FB_Inter_id", "fb_inter", "FB_Nattve_id", "fb_native", "StartAppId",
                "startapp_id", "More_Apps", "more_apps", "PrivacyPolicy", "privacy_policy", "Ad_Status", "status"};
        for (int i = 0; i < keys.length; i += 2) {
            assertEquals(keys[i], details.get(keys[i + 1]), PrefsHelper.getString(app, keys[i], null));
        }
    }

    @Test
    public void onAServerFailureOrOfflineTheStartScreenOpensAllTheSame() throws InterruptedException {
        // Without the app's row the local server answers with an error status; the shared list is
        // restored in finally.
        Map<String, String> details = AppServer.apps.remove(0);
        try {
            startScreenAfterTheSplash();
        } finally {
            AppServer.apps.add(0, details);
        }
        // With a null active network the app counts as offline and stores nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startScreenAfterTheSplash();
        assertNull(PrefsHelper.getString(app, "App_id", null));
    }
}
