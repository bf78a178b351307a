/*
 * Wraps an AdManagerImpl created in init and passes readiness, mute and lifecycle calls to it.
 * init must run before the show, readiness and mute methods, because they use adManager without a
 * null check. Only pauseAds and resumeAds check for null. showInterstitial adds a cooldown taken
 * from remote config, and both show methods turn the two-flag ResultListener into a single
 * AdCallback result.
 */
package com.game;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import engine.platform.AdCallback;
import engine.platform.GamePlatform;

public class AdService {

    Activity activity;
    FrameLayout adContainer;
    long lastInterstitialTime = 0;

    AdManager adManager = null;

    InterstitialAd interstitial = null;
    GamePlatform platform;

    public void init(Activity activity, GamePlatform platform, FrameLayout adContainer) {
        Log.i("ZenAds", "InitAd");
        this.activity = activity;
        this.platform = platform;
        this.adContainer = adContainer;
        this.adManager = new AdManagerImpl();
        // The test flag is always passed as true from here.
        this.adManager.init(activity, platform, adContainer, true);
    }


    public boolean isRewardReady() {
        return adManager.isRewardReady();
    }

    public boolean isInterstitialReady() {
        return adManager.isInterstitialReady();
    }


    public void setMuted(boolean muted) {
        adManager.setMuted(muted);
    }


    public void showInterstitial(AdCallback callback) {
        if (!adManager.isInterstitialReady()) {
            callback.onComplete(false);
            return;
        }

        // Cooldown in milliseconds from the remote key fullscreenTime, 60000 by default. Because
        // lastInterstitialTime starts at 0, the first ready call passes the check.
        long interval = platform.getRemoteInt("fullscreenTime", 60000);

        if (System.currentTimeMillis() - lastInterstitialTime > interval) {
            adManager.showInterstitial((loaded,result) -> {
                callback.onComplete(true);
            });
            // The timestamp is taken when the show is requested, not when the ad closes. The
            // callback reports true whatever loaded and result hold.
            lastInterstitialTime = System.currentTimeMillis();
        } else {
            callback.onComplete(false);
        }
    }

    public void showRewarded(AdCallback callback) {
        adManager.showRewarded((loaded,result) -> {
            // Only loaded is forwarded, and result is dropped.
            callback.onComplete(loaded);
        });
    }


    public void pauseAds() {
        if (this.adManager != null)
            this.adManager.onPause();
    }

    public void resumeAds() {
        if (this.adManager != null)
            this.adManager.onResume();
    }
}
