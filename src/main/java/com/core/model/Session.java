/*
 * Holds a player's saved state in six parts and answers sound, music and vibration queries from
 * its setting part. ofDefault builds a session with every part filled. reBalance repairs a session
 * whose parts may be null: it fills any null part with its default, then asks four parts to
 * rebalance themselves.
 */
package com.core.model;

import com.core.model.composite.DailyGift;
import com.core.model.composite.Inventory;
import com.core.model.composite.Level;
import com.core.model.composite.PlayData;
import com.core.model.composite.Profile;
import com.core.model.composite.Setting;
import com.core.model.prefs.Model;
import com.core.model.prefs.SettingAdapter;

public class Session implements Model<Session>, SettingAdapter {

    /**
     * These queries need setting to be non-null, as it is after ofDefault or reBalance.
     */
    @Override public boolean musicOn() {
        return setting.musicOn;
    }

    @Override public boolean soundOn() {
        return setting.soundOn;
    }

    @Override public boolean vibrateOn() {
        return setting.vibrateOn;
    }

    public Profile profile;
    public Setting setting;
    public PlayData playData;
    public Level level;
    public Inventory inventory;
    public DailyGift dailyGift;

    public static Session ofDefault() {
        Session s = new Session();
        s.profile = Profile.ofDefault();
        s.setting = Setting.ofDefault();
        s.playData = new PlayData();
        s.level = Level.ofDefault();
        s.inventory = Inventory.ofDefault();
        s.dailyGift = DailyGift.ofDefault();
        return s;
    }

    @Override
    public void reBalance() {
        if (profile == null) {
            profile = Profile.ofDefault();
        }
        if (playData == null) {
            playData = new PlayData();
        }
        if (setting == null) {
            setting = Setting.ofDefault();
        }
        if (level == null) {
            level = Level.ofDefault();
        }
        if (inventory == null) {
            inventory = Inventory.ofDefault();
        }
        if (dailyGift == null) {
            dailyGift = DailyGift.ofDefault();
        }
        // These calls follow the null checks so each one has an object to act on. Setting and
        // playData are never asked to rebalance.
        profile.reBalance();
        inventory.reBalance();
        level.reBalance();
        dailyGift.reBalance();
    }
}
