package com.game;

import com.core.model.Session;

import engine.platform.GamePlatform;

/**
 * The models' way to the game's data, storage and platform.
 */
public class GameContext {
    public static void save() {
        Game.saveData();
    }

    public static Session getData() {
        return Game.getData();
    }

    public static GamePlatform getPlatform() {
        return Game.platform();
    }
}
