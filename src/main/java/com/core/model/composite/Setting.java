/*
 * Holds the sound, music and vibration switches and the chosen language, where localeId indexes
 * the language table and locale caches that entry's code.
 */
package com.core.model.composite;

import com.core.model.dto.LangDto;
import com.core.model.prefs.Model;
import com.game.GameContext;

public class Setting implements Model<Setting> {
    public boolean soundOn;
    public boolean musicOn;
    public boolean vibrateOn;

    public String locale;
    public int localeId;

    public static Setting ofDefault() {
        Setting s = new Setting();
        s.soundOn = true;
        s.musicOn = true;
        s.vibrateOn = false;
        s.localeId = -1;
        s.locale = "";
        return s;
    }

    public String getI18nKey(){
        // Rebalancing first keeps locale in step with localeId before the key is built.
        reBalance();
        return "lang_"+locale;
    }

    @Override
    public void reBalance() {
        // Valid locale ids run from 1 to the size of the language table.
        if(localeId<1 || localeId >LangDto.langs.size){
            // An out-of-range id, including the default -1, falls back to the id matching the
            // platform language.
            localeId = LangDto.getLocaleByCode(GameContext.getPlatform().getLanguage());
        }
        locale = LangDto.langs.get(localeId).code;
    }

    public void setLocaleId(int localeId) {
        this.localeId=localeId;
        reBalance();
        GameContext.save();
    }
}
