/*
 * Landing screen after the splash, holding a start button, a rate button and a privacy-policy
 * button. It reads the ad IDs and flags that SplashActivity stored in preferences. It preloads a
 * Facebook interstitial and a strip of up to five native ads. When Ad_Status is "1" it also
 * requests the native API. On the first launch it reports the install once in the background.
 * Start shows the interstitial if it is ready, and VideoMainActivity is then opened when the ad is
 * dismissed. Otherwise Start opens VideoMainActivity directly.
 */
package com.app.sasvideoplayer.VideoActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sasvideoplayer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.HttpRequestClient;
import unnamed.NativeApiResponseHandler;
import unnamed.PrefsHelper;
import unnamed.AdManager;

public class StartActivity extends AppCompatActivity {

    /**
     * Holds the "Ad_Status" preference. It is null when the splash never stored one, and the
     * native API is called only when it equals "1".
     */
    public String adStatus;
    public String fbNativeId,fbInterId;

    public NativeAdsManager nativeAdsManager;
    public NativeAdScrollView nativeAdScrollView;
    public ImageView startImage,privacyImage,rateImage,serverImage;
    public String privacyPolicyUrl;public InterstitialAd interstitialAd;
    /**
     * Back does not leave the app from here. It opens BackActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StartActivity.this,BackActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersplash);

        // Ad IDs default to an empty string and the URLs to null when the splash stored nothing.
        adStatus = PrefsHelper.getString(this, "Ad_Status", null);
        privacyPolicyUrl = PrefsHelper.getString(this, "PrivacyPolicy", null);
        PrefsHelper.getString(this, "More_Apps", null);
        fbNativeId = PrefsHelper.getString(getApplicationContext(), "FB_Nattve_id", "");
        fbInterId = PrefsHelper.getString(StartActivity.this, "FB_Inter_id", "");

        interstitialAd = new InterstitialAd(StartActivity.this, fbInterId);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                // Navigation for an ad-backed Start click happens here, not in the click handler.
                // The ad is loaded again so a later click can show one too.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(StartActivity.this, VideoMainActivity.class);
                    startActivity(intent);
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }catch (Exception e){}

        startImage = findViewById(R.id.startimg);
        privacyImage = findViewById(R.id.privacyimg);
        rateImage = findViewById(R.id.rateimg);
        serverImage = findViewById(R.id.imgserver);

        // The flag is written before the report is sent, so the install report is attempted at
        // most once while this preference exists, even if the request fails.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean installCounted = sharedPreferences.getBoolean("install_pref_infius", false);
        if (!installCounted) {
            sharedPreferences.edit().putBoolean("install_pref_infius", true).apply();
        }

        // report the install only on first launch
        if (!installCounted) {
            new InstallCountTask().execute();
        }

        // Requests up to 5 native ads with the stored native placement ID.
        nativeAdsManager = new NativeAdsManager(this, fbNativeId, 5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The scroll view is built and added to the container only after ads arrive. On
                // error the container stays empty.
                nativeAdScrollView = new NativeAdScrollView(StartActivity.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);

                LinearLayout hlistRenderer = findViewById(R.id.hscrollContainer);
                hlistRenderer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError error) {

            }
        });
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // The native API request needs both a connection and Ad_Status "1". Writing "1".equals
        // keeps a null status from throwing.
        if(AdManager.isInternetOn(StartActivity.this)) {
            if ("1".equals(adStatus)) {
                HttpRequestClient httpRequestClient = new HttpRequestClient();
                ApiParams requestParams = new ApiParams();
                requestParams.put("app_package", getPackageName());
                httpRequestClient.request("https://apps.example/nativeapi.php??", requestParams, new NativeApiResponseHandler(StartActivity.this));


            }
        }

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded interstitial defers navigation to onInterstitialDismissed. Without one,
                // Start navigates immediately, so the user is never blocked on an ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }else{
                    Intent intent = new Intent(StartActivity.this, VideoMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the Play Store app's market scheme first. When no app can handle it,
                // ActivityNotFoundException falls back to the store's web page in a browser.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        privacyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy URL is null when the splash never stored one, and the tap then does
                // nothing.
                if (privacyPolicyUrl == null) {
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(privacyPolicyUrl));
                startActivity(browserIntent);
            }
        });

    }

    /**
     * Moves postInstallCount off the main thread, since Android forbids blocking network I/O
     * there.
     */
    public class InstallCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            postInstallCount();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * POSTs the package name as a form field named packagename. The reply is only logged, and an
     * IOException is swallowed, so a failed report has no visible effect.
     */
    public final void postInstallCount() {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("https://apps.example/reward_data/appinstall_count.php");
        try {
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpClient.execute(httpPost);
            String responseBody = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", responseBody);
        } catch (IOException ex) {

        }
    }

}
