/*
 * Contract for an ad backend: initialise it with an activity, platform, banner container and test
 * flag, then check readiness, show rewarded or interstitial ads with results through
 * ResultListener, and forward pause and resume.
 */
package com.game;

import android.app.Activity;
import android.widget.FrameLayout;

import engine.platform.GamePlatform;

public interface AdManager {
    public void init(Activity activity, GamePlatform handler, FrameLayout banner_holder, boolean test);

    boolean isRewardReady();

    void showRewarded(ResultListener listener);

    boolean isInterstitialReady();

    void showInterstitial(ResultListener listener);

    void setMuted(boolean b);

    void onResume();

    void onPause();

    public interface ResultListener {
        void onResult(boolean loaded, boolean result);
    }
}
