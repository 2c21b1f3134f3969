/*
 * Main video screen: a toolbar and tabs backed by VideoPagerAdapter. The pager is filled only once
 * external storage permission is granted. It also starts the StartApp SDK with the ID the splash
 * stored. Permission is checked in onCreate, after the request result and again in onRestart. A
 * user who grants access in system settings therefore gets the tabs on return. Every path that
 * finds permission granted calls setupViewPager.
 */
package com.app.sasvideoplayer.VideoActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.sasvideoplayer.R;
import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import unnamed.PrefsHelper;
import unnamed.VideoPagerAdapter;

public class VideoMainActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * StartApp ID from preferences, empty when the splash never stored one.
     */
    public String startAppId;

    /**
     * Needs tabLayout and viewPager to be found first. A null pager adapter elsewhere means this
     * has not run yet.
     */
    public final void setupViewPager() {
        viewPager.setAdapter(new VideoPagerAdapter(getSupportFragmentManager(), VideoMainActivity.this));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        startAppId = PrefsHelper.getString(VideoMainActivity.this, "StartAppId", "");
        StartAppSDK.init(VideoMainActivity.this, startAppId, true);

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        // The loop below finds the title TextView by matching this text and gives it the asset
        // font.
        toolbar.setTitle("Video Player");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "Titillium-RegularUpright.otf"));
                    break;
                }
            }
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Below Marshmallow, permissions are granted at install, so the pager is set up without a
        // runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //Do not need to check the permission
            setupViewPager();
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setupViewPager();
            } else {
                // The rationale case, after an earlier denial, opens the settings dialog. In all
                // other cases, including the first launch, both storage permissions are requested
                // with request code 1.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //not granted yet but not forever denied
                    //show rationale or directly request permission here
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    /**
     * Runs when the user comes back, for example from app settings. The pager is set up only if it
     * is still empty and write permission is now granted, so it is never set up twice.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // back from the settings page
        if (viewPager.getAdapter() == null && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setupViewPager();
        }
    }

    /**
     * The positive button opens this app's system details page. Cancel only closes the dialog,
     * leaving the tabs empty until permission is granted.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Need Permissions");
        alertDialogBuilder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alertDialogBuilder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);

            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Request code 1 matches the call in onCreate. Only the first result, write storage, decides
     * the outcome, and a denial falls back to the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupViewPager();
                } else {
                    showPermissionDialog();
                }
                break;
            }
        }
    }
}
