package com.core.model.LevelHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.game.Game;

public class LevelLoader {

    public int p;

    public float speedrotate;

    public int time;

    public Array<LevelLoader.Item> listItem = new Array<>();

    public Array<ItemFish> listItemFish = new Array<>();

    public Array<Float> sizeBoundHook = new Array<>();

    public static class Item {

        public float x;
        public float y;
        public int type;

        public Item(float x, float y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }

        public Item() {
        }
    }

    // Field names are the keys used in the level JSON data.
    public static class ItemFish {

        public int type;
        public float x;
        public float y;
        public float f;
        public float t;
        public float d;

        public ItemFish(int type, float x, float y, float fallSpeed, float startTime, float depth) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.f = fallSpeed;
            this.t = startTime;
            this.d = depth;
        }

        public ItemFish() {
        }
    }

    /**
     * Level data comes from the stored string "rm_" + prefix + level, or else from the bundled file
     * "levels/" + prefix + level. With prefix "lv" and level 3 these are "rm_lv3" and "levels/lv3".
     */
    public static LevelLoader readLevel(String prefix, int level) {
        String str = Game.getInstance().getString("rm_" + prefix + level, "");
        Json json = new Json();
        // No class tag is written or expected, and unknown keys are skipped instead of failing the
        // parse.
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        json.setOutputType(JsonWriter.OutputType.javascript);
        LevelJson levelJson = null;
        try {
            levelJson = json.fromJson(LevelJson.class, str);
            // A null or empty stored string, or a null parse result, takes the same path as a
            // parse error. A failure while reading the bundled file is not caught and reaches the
            // caller.
            if (str == null || str.equals("") || levelJson == null) {
                throw new IllegalAccessException("");
            }
        } catch (Exception e) {
            // Falls back to the bundled level file when the stored value is missing or unreadable.
            levelJson = json.fromJson(LevelJson.class, Gdx.files.internal("levels/" + prefix + level));
        }
        // The arrays are assigned, not copied, so the loader shares them with the parsed
        // LevelJson.
        LevelLoader levelLoader = new LevelLoader();
        levelLoader.p = levelJson.p;
        levelLoader.time = levelJson.time;
        levelLoader.sizeBoundHook = levelJson.sizeHook;
        levelLoader.speedrotate = levelJson.s;
        levelLoader.listItem = levelJson.dt;
        levelLoader.listItemFish = levelJson.m;
        System.out.println("parsing level " + prefix + " " + level);
        return levelLoader;
    }
}
