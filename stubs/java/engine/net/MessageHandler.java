// Stand-in for the game server's client library (not available): receives server answers.
package engine.net;

import com.badlogic.gdx.utils.JsonValue;

public interface MessageHandler {
    void onMessage(JsonValue data);
}
