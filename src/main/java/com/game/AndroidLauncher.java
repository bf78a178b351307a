/*
 * Starts the game on Android inside a frame layout whose bottom strip holds ad banners, and ties
 * ad playback to the activity's pause and resume. onCreate builds the analytics, remote config and
 * ad service first because the PlatformBridge handed to the game takes all three. It then gives
 * the ad service the banner holder once the views are in place.
 */
package com.game;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The Android start: hosts the game above a banner holder, with Firebase analytics and remote
 * config and the ads service behind the PlatformBridge.
 */
public class AndroidLauncher extends AndroidApplication {
    AdService adService;
    FirebaseAnalytics analytics;
    FirebaseRemoteConfig remoteConfig;
    PlatformBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        adService = new AdService();
        bridge = new PlatformBridge(adService, remoteConfig, analytics, this);

        FrameLayout layout = new FrameLayout(this);
        FrameLayout bannerHolder = new FrameLayout(this);
        // The game view is added first, so the banner holder added after it is drawn on top of it,
        // at the bottom of the screen.
        layout.addView(initializeForView(new Game(bridge), new AndroidApplicationConfiguration()));
        layout.addView(bannerHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        adService.init(this, bridge, bannerHolder);
    }

    @Override
    protected void onPause() {
        // Ads are paused before the activity pauses and resumed only after it has resumed, so the
        // two steps mirror each other.
        adService.pauseAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adService.resumeAds();
    }
}
