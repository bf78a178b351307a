// Stand-in for the ad SDK (not available): ads are always ready and report a finished view at
// once.
package com.game;

import android.app.Activity;
import android.widget.FrameLayout;

import engine.platform.GamePlatform;

/**
 * Mute and pause are only recorded in fields, and init ignores every argument and does nothing.
 */
public class AdManagerImpl implements AdManager {
    boolean muted, paused;

    @Override
    public void init(Activity activity, GamePlatform handler, FrameLayout banner_holder, boolean test) {
    }

    @Override
    public boolean isRewardReady() {
        return true;
    }

    @Override
    public void showRewarded(ResultListener listener) {
        listener.onResult(true, true);
    }

    @Override
    public boolean isInterstitialReady() {
        return true;
    }

    @Override
    public void showInterstitial(ResultListener listener) {
        listener.onResult(true, true);
    }

    @Override
    public void setMuted(boolean b) {
        muted = b;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }
}
