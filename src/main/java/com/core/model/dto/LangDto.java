/*
 * Lists the five supported languages keyed by id, and maps a language code back to its id.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class LangDto {
    public int id;
    public String code;
    public String name;
    public String resKey;

    public static IntMap<LangDto> langs;

    static {
        langs = new IntMap<>();
        langs.put(1, of(1, "en", "English", "lang_en"));
        langs.put(2, of(2, "vi", "Tiếng Việt", "lang_vi"));
        langs.put(3, of(3, "in", "Indonesia", "lang_in"));
        langs.put(4, of(4, "es", "Espanol", "lang_es"));
        langs.put(5, of(5, "pt", "Português", "lang_pt"));

    }

    /**
     * Scans every entry and compares codes exactly, with case counted. If nothing matches,
     * including when the code is null, it falls back to entry 1. For example, "pt" returns 5,
     * while "PT" returns 1.
     */
    public static int getLocaleByCode(String code){
        for (IntMap.Entry<LangDto> lang : langs) {
            if (lang.value.code.equals(code)) return lang.key;
        }
        // Requires entry 1 to exist; otherwise get returns null and reading id throws.
        return langs.get(1).id;
    }

    public static LangDto of(int id, String code, String name, String resKey){
        LangDto langDto = new LangDto();
        langDto.id = id;
        langDto.code = code;
        langDto.name = name;
        langDto.resKey = resKey;
        return langDto;
    }

}
