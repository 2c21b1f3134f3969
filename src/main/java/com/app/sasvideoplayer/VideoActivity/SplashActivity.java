/*
 * Shows the splash screen for three seconds, then fetches ad and app settings from a remote API
 * when online and stores them in preferences for the later screens. Every path ends in
 * nextActivity, which opens StartActivity and finishes the splash. The request succeeds, fails or
 * is skipped when offline, and each case still reaches nextActivity, so the user is never left on
 * the splash. Values stored by an earlier launch stay in preferences when this launch cannot
 * replace them.
 */
package com.app.sasvideoplayer.VideoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sasvideoplayer.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.ApiParams;
import unnamed.HttpRequestClient;
import unnamed.JsonResponseHandler;
import unnamed.PrefsHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Sends the app's package name with request_for=details. Both the success and the failure
     * callbacks end by calling nextActivity, so navigation never depends on the response being
     * usable.
     */
    public void getappdetails() {
        HttpRequestClient httpRequestClient = new HttpRequestClient();
        ApiParams requestParams = new ApiParams();
        requestParams.put("request_for", "details");
        requestParams.put("app_package", getPackageName());

        httpRequestClient.request("https://apps.example/api.php?", requestParams, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure still moves on. Preferences keep whatever an earlier
                // successful launch stored, or stay unset.
                super.onFailure(statusCode, headers, responseString, throwable);
                nextActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response", response.toString());
                // The response is expected to hold entries keyed "0", "1", … up to length-1. For
                // {"0":{…}} the loop runs once and reads key "0". All eleven fields are read
                // before any is written, so an entry missing a field throws before it stores
                // anything and is skipped whole. When several entries parse, the last one's values
                // overwrite the earlier ones.
                for (int index = 0; index < response.length(); index++) {
                    try {
                        String appId = response.getJSONObject(String.valueOf(index)).getString("admob_app_id");
                        String bannerId = response.getJSONObject(String.valueOf(index)).getString("admob_banner");
                        String interId = response.getJSONObject(String.valueOf(index)).getString("admob_inter");
                        String nativeId = response.getJSONObject(String.valueOf(index)).getString("admob_native");
                        String fbBannerId = response.getJSONObject(String.valueOf(index)).getString("fb_banner");
                        String fbInterId = response.getJSONObject(String.valueOf(index)).getString("fb_inter");
                        String fbNativeId = response.getJSONObject(String.valueOf(index)).getString("fb_native");
                        String startAppId = response.getJSONObject(String.valueOf(index)).getString("startapp_id");
                        String moreApps = response.getJSONObject(String.valueOf(index)).getString("more_apps");
                        String privacyPolicy = response.getJSONObject(String.valueOf(index)).getString("privacy_policy");
                        String status = response.getJSONObject(String.valueOf(index)).getString("status");
                        PrefsHelper.setString(SplashActivity.this, "App_id", appId);
                        PrefsHelper.setString(SplashActivity.this, "Ad_Banner_id", bannerId);
                        PrefsHelper.setString(SplashActivity.this, "Ad_Inter_id", interId);
                        PrefsHelper.setString(SplashActivity.this, "Ad_Native_id", nativeId);

                        PrefsHelper.setString(SplashActivity.this, "FB_Banner_id", fbBannerId);
                        PrefsHelper.setString(SplashActivity.this, "FB_Inter_id", fbInterId);
                        // The key spelling "FB_Nattve_id" is what StartActivity reads back, so
                        // both sides must change together.
                        PrefsHelper.setString(SplashActivity.this, "FB_Nattve_id", fbNativeId);

                        PrefsHelper.setString(SplashActivity.this, "StartAppId", startAppId);

                        PrefsHelper.setString(SplashActivity.this, "More_Apps", moreApps);
                        PrefsHelper.setString(SplashActivity.this, "PrivacyPolicy", privacyPolicy);
                        PrefsHelper.setString(SplashActivity.this, "Ad_Status", status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                nextActivity();
            }
        });
    }

    /**
     * Online, the interstitial is loaded through AdManager and navigation waits for its callback.
     * The return stops StartActivity from also being launched directly. Offline, navigation
     * happens at once. finish removes the splash from the back stack in both cases.
     */
    public void nextActivity() {
        if (AdManager.isInternetOn(this)) {
            AdManager.getInstance().loadintertialads(this, new AdManager.AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            return;
        }
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.madhavactivity_splash);
        // The Handler is created on the main thread, so the delayed check and the request start
        // there after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked again after the delay. Offline skips the API call and
                // goes straight to nextActivity.
                if (AdManager.isInternetOn(SplashActivity.this)) {
                    getappdetails();
                } else {
                    nextActivity();
                }
            }
        }, 3000);
    }
}
