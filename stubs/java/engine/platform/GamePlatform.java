// Stand-in for the maker's platform layer (not available): what the game asks of the host
// platform. Written from the methods PlatformBridge implements and the game calls.
package engine.platform;

import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.IdentityInfo;

import engine.net.ApiClient;

public interface GamePlatform {
    void setAdsMuted(boolean muted);

    boolean isRewardReady();

    boolean isInterstitialReady();

    void showRewarded(AdCallback callback);

    void showInterstitial(AdCallback onShown, AdCallback onComplete);

    void showBanner(boolean show);

    String getLanguage();

    void logLevelEvent(String name, int levelId, float time);

    void logEvent(String name);

    void logEventWithParams(String name, ObjectMap<String, Object> params);

    ApiClient getApiClient();

    void refresh();

    String getRemoteString(String name, String defVal);

    int getRemoteInt(String name, int defVal);

    IdentityInfo getAppIdentity();

    void log(String s);

    String getProductPrice(String iapID);
}
