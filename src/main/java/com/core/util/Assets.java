/*
 * Wraps one libGDX AssetManager that loads the atlases, sounds and music queued by the load
 * methods, and update or finishLoading moves that loading on. The getters return null for anything
 * not yet loaded instead of letting the manager throw. Fonts are loaded on demand, synchronously,
 * on their first request. Language bundles are built once per key and cached. Spine names are only
 * recorded in a set.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Locale;

/**
 * The game's assets, loaded through one AssetManager from the internal files.
 */
public class Assets {
    final AssetManager manager = new AssetManager();
    final ObjectSet<String> spines = new ObjectSet<>();
    /**
     * Bundles cached by their full key, so each key's files are read once.
     */
    final ObjectMap<String, I18NBundle> bundles = new ObjectMap<>();

    /**
     * Maps an atlas name to atlas/<name>.atlas; loading and every atlas lookup go through this, so
     * both use the same path.
     */
    static String atlasPath(String name) {
        return "atlas/" + name + ".atlas";
    }

    public void loadAtlas(String name) {
        manager.load(atlasPath(name), TextureAtlas.class);
    }

    /**
     * Sounds and music share the sounds/ folder with the name used as given, and getSound and
     * getMusic tell them apart by asset type.
     */
    public void loadSound(String name) {
        manager.load("sounds/" + name, Sound.class);
    }

    public void loadMusic(String name) {
        manager.load("sounds/" + name, Music.class);
    }

    /**
     * The spine renderer's stand-in needs no files, so only the name is kept.
     */
    public void loadSpine(String name) {
        spines.add(name);
    }

    /**
     * Loads one step of the queue and returns true once everything queued is loaded, so it is
     * called repeatedly until then.
     */
    public boolean update() {
        return manager.update();
    }

    public boolean isLoaded() {
        return manager.isFinished();
    }

    public void finishLoading() {
        manager.finishLoading();
    }

    public TextureRegion getRegion(String atlas, String name) {
        // Checked first because AssetManager.get throws for an asset that is not loaded; a loaded
        // atlas without the region also gives null, from findRegion.
        if (!manager.isLoaded(atlasPath(atlas))) return null;
        return manager.get(atlasPath(atlas), TextureAtlas.class).findRegion(name);
    }

    public TextureRegion findRegion(String atlas, String name) {
        return getRegion(atlas, name);
    }

    public TextureRegion region(String atlas, String name) {
        return getRegion(atlas, name);
    }

    /**
     * Looks the region up by name in every loaded atlas.
     */
    public TextureRegion getRegion(String name) {
        // getAll fills a new Array on each call; when two loaded atlases hold the same region
        // name, the first one returned wins.
        for (TextureAtlas atlas : manager.getAll(TextureAtlas.class, new Array<>())) {
            TextureRegion region = atlas.findRegion(name);
            if (region != null) return region;
        }
        return null;
    }

    public BitmapFont getFont(String name) {
        String path = "fonts/" + name + ".fnt";
        // The first request blocks until the font is loaded and turns its colour markup on once;
        // later calls return the same loaded font.
        if (!manager.isLoaded(path)) {
            manager.load(path, BitmapFont.class);
            manager.finishLoadingAsset(path);
            manager.get(path, BitmapFont.class).getData().markupEnabled = true;
        }
        return manager.get(path, BitmapFont.class);
    }

    public Sound getSound(String name) {
        String path = "sounds/" + name;
        // The type check keeps a music asset at the same path from being returned as a sound; the
        // result is null until loading finishes.
        return manager.isLoaded(path, Sound.class) ? manager.get(path, Sound.class) : null;
    }

    public Music getMusic(String name) {
        String path = "sounds/" + name;
        return manager.isLoaded(path, Music.class) ? manager.get(path, Music.class) : null;
    }

    public Array<Sound> getSounds() {
        return manager.getAll(Sound.class, new Array<>());
    }

    /**
     * The bundle for a key "lang_<code>"; a language without its own file falls back to the
     * base file i18n/lang.properties.
     */
    public I18NBundle getBundle(String key) {
        I18NBundle bundle = bundles.get(key);
        if (bundle == null) {
            // The language is the text after the first underscore, so "lang_fr" gives locale fr; a
            // key with no underscore uses the whole key, since indexOf returns -1.
            Locale locale = new Locale(key.substring(key.indexOf('_') + 1));
            bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), locale);
            bundles.put(key, bundle);
        }
        return bundle;
    }
}
