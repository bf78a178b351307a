/*
 * Reports whether music, sound and vibration are turned on in the settings.
 */
package com.core.model.prefs;

public interface SettingAdapter {
    boolean musicOn();

    boolean soundOn();

    boolean vibrateOn();
}
