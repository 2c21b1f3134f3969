/*
 * Sets a bundled asset font as the default SERIF typeface once, when the app process starts.
 */
package com.app.sasvideoplayer;

import android.app.Application;

import unnamed.FontHelper;

public class Apps extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FontHelper.setDefaultFont(getApplicationContext(),"SERIF", "Titillium-RegularUpright.otf");
    }
}
