/*
 * Holds one shared instance for a connectivity check and a full-screen interstitial ad. The ad's
 * placement id comes from preferences under FB_Inter_id, which the splash screen stores. The ad is
 * shown as soon as it loads, and the caller's callback runs once the ad is dismissed or fails, so
 * the caller's next step happens either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public interface AdCallback {
        void callbackCall();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as offline, and so does a network that is present but
        // not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadintertialads(Activity activity, final AdCallback adCallback) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, PrefsHelper.getString(activity, "FB_Inter_id", ""));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adCallback.callbackCall();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors, such as having no ad to serve, also run the callback so that the caller
                // is never left waiting.
                adCallback.callbackCall();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
