/*
 * Tests the Android launcher under Robolectric: rewarded and interstitial ads, ad pausing with the
 * activity, banner visibility, typed analytics parameters and remote value defaults. Each test
 * gets a launcher already taken through setup and reaches its fields directly to check the wiring.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Android start under Robolectric: the launcher's wiring, PlatformBridge and AdService rules. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * setup takes the activity through create, start and resume, so onCreate's wiring is done
     * before any test runs.
     */
    final ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final AndroidLauncher launcher = controller.get();
    final List<Boolean> results = new ArrayList<>();

    @Test
    public void launcherWiresAdsLifecycleAndBanner() {
        assertTrue(launcher.bridge.isRewardReady());
        launcher.bridge.showRewarded(results::add);
        assertEquals(List.of(true), results);

        // The cast exposes the paused flag that the activity's onPause and onResume toggle through
        // the ad service.
        AdManagerImpl adManager = (AdManagerImpl) launcher.adService.adManager;
        controller.pause();
        assertTrue(adManager.paused);
        controller.resume();
        assertFalse(adManager.paused);

        launcher.bridge.showBanner(false);
        // The main looper is drained before each visibility check, so a change posted to the UI
        // thread has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.adService.adContainer.getVisibility());
        launcher.bridge.showBanner(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.adService.adContainer.getVisibility());
    }

    @Test
    public void eventsKeepIntBooleanStringTypesAndDropOtherTypes() {
        // Cleared so only events logged in this test are counted.
        launcher.analytics.names.clear();
        launcher.analytics.params.clear();
        ObjectMap<String, Object> params = new ObjectMap<>();
        params.put("count", 3);
        params.put("won", true);
        params.put("item", "bomb");
        launcher.bridge.logEventWithParams("typed", params);
        // With a float added, the second event is not logged at all, rather than logged without
        // the float.
        params.put("ratio", 1.5f);
        launcher.bridge.logEventWithParams("dropped", params);
        // The time of 12.9 is stored as 12, so it is cut to a whole number, not rounded.
        launcher.bridge.logLevelEvent("level_end", 7, 12.9f);

        assertEquals(List.of("typed", "level_end"), launcher.analytics.names);
        Bundle typed = launcher.analytics.params.get(0);
        assertEquals(3, typed.get("count"));
        assertEquals(true, typed.get("won"));
        assertEquals("bomb", typed.get("item"));
        Bundle level = launcher.analytics.params.get(1);
        assertEquals(7, level.get("level"));
        assertEquals(12, level.get("time"));
    }

    @Test
    public void remoteValuesFallBackToDefaults() {
        // An empty remote string counts as absent and "abc" cannot be read as a number, so both
        // give the default, as a missing key does.
        launcher.remoteConfig.setDefaultsAsync(Map.of("empty", "", "word", "abc", "number", "42"));
        assertEquals("def", launcher.bridge.getRemoteString("empty", "def"));
        assertEquals("def", launcher.bridge.getRemoteString("missing", "def"));
        assertEquals(5, launcher.bridge.getRemoteInt("word", 5));
        assertEquals(42, launcher.bridge.getRemoteInt("number", 5));
    }

    @Test
    public void interstitialsKeepTheirIntervalAndNeedALoadedInterstitial() {
        AdService ads = launcher.adService;
        ads.showInterstitial(results::add);
        ads.showInterstitial(results::add);
        // The second call fails inside the interval; moving the last show back by 60,001 puts it
        // past that interval, so the third call succeeds.
        ads.lastInterstitialTime -= 60_001;
        ads.showInterstitial(results::add);
        assertEquals(List.of(true, false, true), results);

        results.clear();
        ads.adManager = new AdManagerImpl() {
            @Override public boolean isInterstitialReady() { return false; }
            @Override public void showRewarded(ResultListener listener) { listener.onResult(false, true); }
        };
        // Zeroing the last show time removes the interval as a cause, so only the missing
        // interstitial makes it fail; a rewarded result of false likewise reaches the listener as
        // false.
        ads.lastInterstitialTime = 0;
        ads.showInterstitial(results::add);
        ads.showRewarded(results::add);
        assertEquals(List.of(false, false), results);
    }
}
