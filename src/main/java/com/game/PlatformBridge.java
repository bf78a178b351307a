/*
 * Implements GamePlatform for the Android launcher. Ad calls go to launcher.adService, and each
 * one is skipped, or answers false, while that field is null. Analytics calls use
 * launcher.analytics and remote values use launcher.remoteConfig, both read from the launcher at
 * call time. getRemoteInt parses the text from getRemoteString, so both fall back to the default
 * on an empty value or on any exception.
 */
package com.game;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.AppIdentity;
import com.core.utils.IdentityInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import engine.net.ApiClient;
import engine.net.ApiClientImpl;
import engine.platform.AdCallback;
import engine.platform.GamePlatform;

import java.util.Locale;

public class PlatformBridge implements GamePlatform {

    AndroidLauncher launcher;
    ApiClient apiClient;

    public PlatformBridge(AdService adService, FirebaseRemoteConfig remoteConfig, FirebaseAnalytics analytics, AndroidLauncher launcher) {
        this.launcher = launcher;
        // The API client is built once, from a fixed title id string and the device's ANDROID_ID
        // read from secure settings.
        this.apiClient = new ApiClientImpl("YOUR_TITLE_ID", Settings.Secure.getString(launcher.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public void setAdsMuted(boolean muted) {
        if (launcher.adService != null) launcher.adService.setMuted(muted);
    }

    @Override
    public boolean isRewardReady() {
        if (launcher.adService != null) return launcher.adService.isRewardReady();
        else return false;
    }

    @Override
    public boolean isInterstitialReady() {
        if (launcher.adService == null) return false;
        else return launcher.adService.isInterstitialReady();
    }

    @Override
    public void showRewarded(AdCallback callback) {
        if (launcher.adService != null) launcher.adService.showRewarded(callback);
    }

    @Override
    public void showInterstitial(AdCallback onInterstitialShownCallback, AdCallback completeCallback) {
        // Only completeCallback is forwarded to AdService.showInterstitial.
        if (launcher.adService != null) launcher.adService.showInterstitial(completeCallback);
    }

    @Override
    public void showBanner(boolean show) {
        // The visibility change is posted with runOnUiThread because Android views must be changed
        // on the UI thread. Hiding uses GONE, so the container takes no layout space.
        if (launcher.adService != null) launcher.runOnUiThread(() -> launcher.adService.adContainer.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void logLevelEvent(String name, int levelId, float time) {
        try {
            // Any exception while building or logging the event is caught and ignored, so an
            // analytics failure does not reach the caller.
            Bundle params = new Bundle();
            params.putInt("level", levelId);
            // The time is truncated toward zero, so 12.9 is logged as 12.
            params.putInt("time", (int) time);
            launcher.analytics.logEvent(name, params);
        } catch (Exception e) {

        }
    }

    @Override
    public void logEvent(String name) {
        try {
            Bundle params = new Bundle();
            launcher.analytics.logEvent(name, params);
        } catch (Exception e) {

        }
    }

    @Override
    public void logEventWithParams(String name, ObjectMap<String, Object> params) {
        try {
            Bundle event_params = new Bundle();
            // Integer and Boolean values keep their type, and every other value is cast to String.
            // A non-String value such as a Float throws ClassCastException, the catch swallows it
            // and the whole event is not logged. A null value passes the cast.
            for (ObjectMap.Entry<String, Object> e : params) {
                if (e.value instanceof Integer) {
                    event_params.putInt(e.key, (int) e.value);
                } else if (e.value instanceof Boolean) {
                    event_params.putBoolean(e.key, (Boolean) e.value);
                } else
                    event_params.putString(e.key, (String) e.value);
            }
            launcher.analytics.logEvent(name, event_params);
        } catch (Exception e) {

        }
    }

    @Override
    public ApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void refresh() {

    }


    @Override
    public String getRemoteString(String name, String defVal) {
        try {
            String value = launcher.remoteConfig.getString(name);
            // An empty value, which Firebase returns for a key with no value, yields defVal.
            if (value.equals("")) return defVal;
            else return value;
        } catch (Exception e) {
            return defVal;
        }
    }

    @Override
    public IdentityInfo getAppIdentity() {
        return new AppIdentity("com.billyadventure");
    }

    @Override
    public void log(String s) {
        Log.i("Game", s);
    }


    @Override
    public String getProductPrice(String iapID) {
        return null;
    }

    @Override
    public int getRemoteInt(String name, int defVal) {
        try {
            // The default is passed as text, so a missing key parses back to defVal. A remote "45"
            // gives 45, while "abc" fails to parse and also gives defVal.
            return Integer.parseInt(getRemoteString(name, defVal + ""));
        } catch (Exception e) {
            return defVal;
        }
    }
}
