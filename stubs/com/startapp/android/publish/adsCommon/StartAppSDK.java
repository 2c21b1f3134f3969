// Stand-in for the StartApp ads SDK, which no registry serves: init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Ignores every argument and starts nothing.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
