// Stand-in for the phone (host platform): ads always load and finish at once, analytics events
// go to the log, remote values come from Java system properties (-Dname=value), the language
// from the default locale, and the server from the ApiClientImpl stand-in.
package com.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.AppIdentity;
import com.core.utils.IdentityInfo;

import engine.net.ApiClient;
import engine.net.ApiClientImpl;
import engine.platform.AdCallback;
import engine.platform.GamePlatform;

import java.util.Locale;

/**
 * Muting ads, refresh and showBanner change no state, and no product has a price. A system
 * property set to an empty string counts as unset, so the default comes back, and getRemoteInt
 * also returns its default for text that is not a whole number.
 */
public class DesktopPlatform implements GamePlatform {
    final ApiClient apiClient = new ApiClientImpl("desktop", System.getProperty("user.name", "player"));

    @Override
    public void setAdsMuted(boolean muted) {
    }

    @Override
    public boolean isRewardReady() {
        return true;
    }

    @Override
    public boolean isInterstitialReady() {
        return true;
    }

    @Override
    public void showRewarded(AdCallback callback) {
        callback.onComplete(true);
    }

    @Override
    public void showInterstitial(AdCallback onShown, AdCallback onComplete) {
        // onShown is never called; only onComplete runs, with true.
        onComplete.onComplete(true);
    }

    @Override
    public void showBanner(boolean show) {
        log("banner " + (show ? "shown" : "hidden"));
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void logLevelEvent(String name, int levelId, float time) {
        log("event " + name + " level=" + levelId + " time=" + (int) time);
    }

    @Override
    public void logEvent(String name) {
        log("event " + name);
    }

    @Override
    public void logEventWithParams(String name, ObjectMap<String, Object> params) {
        log("event " + name + " " + params);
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
        String value = System.getProperty(name, "");
        return value.isEmpty() ? defVal : value;
    }

    @Override
    public int getRemoteInt(String name, int defVal) {
        try {
            return Integer.parseInt(getRemoteString(name, defVal + ""));
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    @Override
    public IdentityInfo getAppIdentity() {
        return new AppIdentity("com.game.desktop");
    }

    @Override
    public void log(String s) {
        Gdx.app.log("Game", s);
    }

    @Override
    public String getProductPrice(String iapID) {
        return null;
    }
}
