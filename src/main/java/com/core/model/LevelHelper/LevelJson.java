/*
 * Holds one level's values as read from JSON. LevelLoader.readLevel copies all six fields out, and
 * the five-argument constructor leaves time at zero.
 */
package com.core.model.LevelHelper;

import com.badlogic.gdx.utils.Array;

// Field names are the keys used in the level JSON data.
public final class LevelJson {

    public int p;

    public float s;

    public Array<Float> sizeHook = new Array<>();

    public Array<LevelLoader.Item> dt = new Array<>();

    public Array<LevelLoader.ItemFish> m = new Array<>();
    public int time;

    public LevelJson() {
    }

    public LevelJson(Array<LevelLoader.Item> items, Array<LevelLoader.ItemFish> itemsFish, int count, float speedRotate, Array<Float> sizeHook) {
        p = count;
        s = speedRotate;
        // Stores the caller's arrays themselves, so later changes to them show here.
        this.sizeHook = sizeHook;
        dt = items;
        m = itemsFish;
    }
}
