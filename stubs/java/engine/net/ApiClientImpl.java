// Stand-in for the game's leaderboard server (not available): keeps players, their display names
// and best scores across runs in a store of its own on this machine (the libGDX preferences file
// "leaderboard_server", apart from the game's save), shared by every client as one server would
// be, and answers each call on a later frame with the JSON the game reads.
package engine.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Map;

/**
 * login makes the player id from the hash of title and device id, so the same pair always gets the
 * same id. Names sit under "name/<id>" keys and best scores under "score/<stat>/<id>". submitScore
 * sends no answer and keeps the higher of the stored and new values. submitStat sorts every stored
 * score for the stat from high to low and answers with the rows from start, at most max of them,
 * each with its zero-based position.
 */
public class ApiClientImpl implements ApiClient {
    final String titleId;
    final String deviceId;
    static final String STORE = "leaderboard_server";
    MessageHandler handler;
    String id = "";

    public ApiClientImpl(String titleId, String deviceId) {
        this.titleId = titleId;
        this.deviceId = deviceId;
    }

    @Override
    public void login() {
        id = Integer.toHexString((titleId + "/" + deviceId).hashCode()).toUpperCase();
        if (!store().contains("name/" + id)) store().putString("name/" + id, "").flush();
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("PlayFabId", new JsonValue(id));
        answer("LoginWithAndroidDeviceID", data);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return store().getString("name/" + id, "");
    }

    @Override
    public void setDisplayName(String name) {
        store().putString("name/" + id, name).flush();
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("DisplayName", new JsonValue(name));
        answer("UpdateUserTitleDisplayName", data);
    }

    @Override
    public void submitScore(String stat, int value) {
        String key = "score/" + stat + "/" + id;
        store().putInteger(key, Math.max(value, store().getInteger(key, Integer.MIN_VALUE))).flush();
    }

    @Override
    public void submitStat(String stat, int start, int max) {
        Array<ObjectMap.Entry<String, Integer>> rows = new Array<>();
        String prefix = "score/" + stat + "/";
        for (Map.Entry<String, ?> e : store().get().entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            ObjectMap.Entry<String, Integer> row = new ObjectMap.Entry<>();
            row.key = e.getKey().substring(prefix.length());
            row.value = Integer.parseInt(e.getValue().toString());
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(b.value, a.value));
        JsonValue list = new JsonValue(JsonValue.ValueType.array);
        for (int i = start; i < rows.size && i < start + max; i++) {
            JsonValue row = new JsonValue(JsonValue.ValueType.object);
            row.addChild("PlayFabId", new JsonValue(rows.get(i).key));
            row.addChild("DisplayName", new JsonValue(store().getString("name/" + rows.get(i).key, "")));
            row.addChild("Position", new JsonValue(i));
            row.addChild("StatValue", new JsonValue(rows.get(i).value));
            list.addChild(row);
        }
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("Leaderboard", list);
        answer("GetLeaderboard", data);
    }

    @Override
    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    static Preferences store() {
        return Gdx.app.getPreferences(STORE);
    }

    void answer(String cmd, JsonValue data) {
        JsonValue message = new JsonValue(JsonValue.ValueType.object);
        message.addChild("cmd", new JsonValue(cmd));
        message.addChild("data", data);
        Gdx.app.postRunnable(() -> {
            if (handler != null) handler.onMessage(message);
        });
    }
}
