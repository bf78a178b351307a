/*
 * Holds the game's shared state in static fields, so any code reaches the saved session, HUD,
 * assets and platform through static getters. create must run first: it sizes the screen, loads
 * the session from preferences, applies its sound settings, builds the HUD and starts the load
 * screen. saveData writes the session back as JSON under the same preferences key. The gameplay
 * screen is made on first use and cached until the next create.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.core.model.Session;
import com.core.util.Assets;
import com.core.util.ScreenSize;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudRoot;
import com.game.play.GameplayScreen;
import com.game.play.LoadScreen;

import engine.game.base.GameModule;
import engine.platform.GamePlatform;

/**
 * The game: the saved session, the HUD, the assets and the platform, reached statically by every
 * part of the game.
 */
public class Game extends GameModule {
    public static Game instance;
    public static GamePlatform platform;
    static Session data;
    static HudRoot hud;
    static Assets assets;
    static GameplayScreen gameScreen;
    static final String PREFS = "game", SESSION = "session";

    public ShapeMaskImage shapeMask;

    public Game(GamePlatform platform) {
        instance = this;
        Game.platform = platform;
    }

    @Override
    public void create() {
        // Cleared on each create, so a second game in the same process, as the test helper starts,
        // builds a new gameplay screen instead of reusing the old one.
        gameScreen = null;
        ScreenSize.init();
        Gdx.input.setInputProcessor(ScreenSize.getStage());
        assets = new Assets();
        // Loaded before the sound players are muted, since muting follows the session's music and
        // sound flags.
        data = loadData();
        SoundPlayer.muteMusic(!data.musicOn());
        SoundPlayer.muteSound(!data.soundOn());
        hud = new HudRoot(ScreenSize.width(), ScreenSize.height());
        assets.loadAtlas("loading");
        // The loading atlas is loaded to completion here, before the load screen is made.
        assets.finishLoading();
        shapeMask = new ShapeMaskImage(ScreenSize.width(), ScreenSize.height());
        platform.getApiClient().setMessageHandler(new ServerMessageHandler());
        LoadScreen loadScreen = new LoadScreen();
        changeScreen(loadScreen);
        loadScreen.startLoading();
    }

    /**
     * The saved session, or a new one when nothing is saved or it cannot be read.
     */
    static Session loadData() {
        Session session = null;
        String saved = prefs().getString(SESSION, "");
        try {
            // An empty string means nothing was saved, so no parse is tried; a parse failure is
            // logged and also leads to the default session.
            if (!saved.isEmpty()) session = new Json().fromJson(Session.class, saved);
        } catch (Exception e) {
            Gdx.app.error("Game", "saved data unreadable", e);
        }
        if (session == null) session = Session.ofDefault();
        // Runs on loaded and default sessions alike; the model tests show it repairs stored
        // values, for example negative money back to zero.
        session.reBalance();
        return session;
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences(PREFS);
    }

    public static void saveData() {
        Preferences prefs = prefs();
        // The whole session is stored as one JSON string, and the flush writes it to storage at
        // once.
        prefs.putString(SESSION, new Json().toJson(data));
        prefs.flush();
    }

    public static void saveGame() {
        saveData();
    }

    public static Session getData() {
        return data;
    }

    public static Session data() {
        return data;
    }

    public static Session getSave() {
        return data;
    }

    public static Session getGameData() {
        return data;
    }

    public static Session getUserData() {
        return data;
    }

    public static Session getSession() {
        return data;
    }

    public static HudRoot hud() {
        return hud;
    }

    public static HudRoot getHud() {
        return hud;
    }

    public static HudRoot getUi() {
        return hud;
    }

    public static Assets assets() {
        return assets;
    }

    public static Assets getAssets() {
        return assets;
    }

    public static GamePlatform platform() {
        return platform;
    }

    public static GamePlatform services() {
        return platform;
    }

    public static GamePlatform getServices() {
        return platform;
    }

    public static Game getInstance() {
        return instance;
    }

    public static Game getConfig() {
        return instance;
    }

    /**
     * A remote value of the platform, or def when it has none.
     */
    public int getInt(String key, int def) {
        // On Android the platform is the PlatformBridge, whose tests show that an empty or
        // non-numeric remote value also yields def.
        return platform.getRemoteInt(key, def);
    }

    public String getString(String key, String def) {
        return platform.getRemoteString(key, def);
    }

    /**
     * The gameplay screen, made on the first call, after loading.
     */
    public static GameplayScreen gameScreen() {
        if (gameScreen == null) gameScreen = new GameplayScreen();
        return gameScreen;
    }

    public static GameplayScreen playScreen() {
        return gameScreen();
    }
}
