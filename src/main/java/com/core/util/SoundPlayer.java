/*
 * Static sound and music control shared by the whole game. A sound is skipped when it is missing
 * or muted. Loops are tracked by name so each sound loops at most once until stopAll. Music is
 * chosen by name first and fetched lazily, so a track can be chosen before it has loaded and then
 * starts on a later play call that finds it.
 */
package com.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectSet;
import com.game.Game;

/**
 * Plays the sounds and the music loaded in Assets, under the mute flags of the settings.
 */
public class SoundPlayer {
    static boolean soundMuted, musicMuted;
    static Music music;
    static String musicName;
    /**
     * Names started by playLoop; stopAll and muteSound(true) clear it so those sounds can loop
     * again.
     */
    static final ObjectSet<String> loops = new ObjectSet<>();

    public static void play(String name) {
        Sound sound = Game.assets().getSound(name);
        if (sound != null && !soundMuted) sound.play();
    }

    public static void playSound(String name) {
        play(name);
    }

    public static void playOnce(String name) {
        play(name);
    }

    /**
     * Starts the sound looping unless it loops already.
     */
    public static void playLoop(String name) {
        Sound sound = Game.assets().getSound(name);
        if (sound == null || soundMuted || loops.contains(name)) return;
        loops.add(name);
        sound.loop();
    }

    public static void stopAll() {
        for (Sound sound : Game.assets().getSounds()) sound.stop();
        loops.clear();
    }

    /**
     * Chooses the music to play; it may still be loading, so it is looked up when played.
     */
    public static void prepareMusic(String name) {
        // Choosing the current track again keeps it playing instead of restarting it.
        if (name.equals(musicName)) return;
        if (music != null) music.stop();
        musicName = name;
        // Cleared so that current() fetches the newly chosen track on its next call.
        music = null;
    }

    static Music current() {
        if (music == null && musicName != null) {
            // Stays null while the track is still loading, and each later call tries again.
            music = Game.assets().getMusic(musicName);
            if (music != null) music.setLooping(true);
        }
        return music;
    }

    public static void playMusic(String name) {
        prepareMusic(name);
        playMusic();
    }

    public static void playMusic() {
        // current() has just set the field, so music here is the track it looked up.
        if (current() != null && !musicMuted) music.play();
    }

    public static void pauseMusic(boolean pause) {
        // false resumes by calling playMusic, which still obeys the music mute flag.
        if (!pause) resumeMusic();
        else if (current() != null) music.pause();
    }

    public static void pauseMusic() {
        pauseMusic(true);
    }

    public static void resumeMusic() {
        playMusic();
    }

    public static void muteMusic(boolean mute) {
        musicMuted = mute;
        // Unmuting starts the chosen music straight away.
        if (mute) pauseMusic(true);
        else playMusic();
    }

    public static void setMusicMuted(boolean mute) {
        muteMusic(mute);
    }

    public static void muteSound(boolean mute) {
        soundMuted = mute;
        // Muting also stops every loaded sound, loops included.
        if (mute) stopAll();
    }
}
