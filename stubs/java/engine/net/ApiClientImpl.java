// Stand-in for the game's leaderboard server (not available): keeps players and their best
// scores in memory, shared by every client of this process as one server would be, and answers
// each call on a later frame with the JSON the game reads.
package engine.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

public class ApiClientImpl implements ApiClient {
    final String titleId;
    final String deviceId;
    static final ObjectMap<String, String> names = new ObjectMap<>();
    static final ObjectMap<String, ObjectMap<String, Integer>> scores = new ObjectMap<>();
    MessageHandler handler;
    String id = "";

    public ApiClientImpl(String titleId, String deviceId) {
        this.titleId = titleId;
        this.deviceId = deviceId;
    }

    @Override
    public void login() {
        id = Integer.toHexString((titleId + "/" + deviceId).hashCode()).toUpperCase();
        if (!names.containsKey(id)) names.put(id, "");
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
        return names.get(id, "");
    }

    @Override
    public void setDisplayName(String name) {
        names.put(id, name);
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        data.addChild("DisplayName", new JsonValue(name));
        answer("UpdateUserTitleDisplayName", data);
    }

    @Override
    public void submitScore(String stat, int value) {
        ObjectMap<String, Integer> board = scores.get(stat);
        if (board == null) scores.put(stat, board = new ObjectMap<>());
        board.put(id, Math.max(value, board.get(id, Integer.MIN_VALUE)));
    }

    @Override
    public void submitStat(String stat, int start, int max) {
        Array<ObjectMap.Entry<String, Integer>> rows = new Array<>();
        for (ObjectMap.Entry<String, Integer> e : scores.get(stat, new ObjectMap<>())) {
            ObjectMap.Entry<String, Integer> row = new ObjectMap.Entry<>();
            row.key = e.key;
            row.value = e.value;
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(b.value, a.value));
        JsonValue list = new JsonValue(JsonValue.ValueType.array);
        for (int i = start; i < rows.size && i < start + max; i++) {
            JsonValue row = new JsonValue(JsonValue.ValueType.object);
            row.addChild("PlayFabId", new JsonValue(rows.get(i).key));
            row.addChild("DisplayName", new JsonValue(names.get(rows.get(i).key, "")));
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

    void answer(String cmd, JsonValue data) {
        JsonValue message = new JsonValue(JsonValue.ValueType.object);
        message.addChild("cmd", new JsonValue(cmd));
        message.addChild("data", data);
        Gdx.app.postRunnable(() -> {
            if (handler != null) handler.onMessage(message);
        });
    }
}
