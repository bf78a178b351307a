/*
 * Defines six character skins keyed by id. All of them share the same keychar and differ by a
 * two-digit skin string, an unlock key, a name and a description.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class SkinDto {
    public int id;

    public String keychar;

    /**
     * Holds the id as a zero-padded string, "01" to "06".
     */
    public String skin;

    public String name;

    public String unlock_skin;

    public String decs;

    public static IntMap<SkinDto> skins;
    static {
        skins = new IntMap<>();

        // Names here are plain text without colour markup, unlike the avatar and background names.
        skins.put(1, of(1, "cuopbien", "01", "unlock_skin1", "CAPTAIN ZACK", "You can count on him"));
        skins.put(2, of(2, "cuopbien", "02", "unlock_skin2", "PIRATA", "She loves adventure"));
        skins.put(3, of(3, "cuopbien", "03", "unlock_skin3", "KLOUNAS", "Klounas is funny but he is shy"));
        skins.put(4, of(4, "cuopbien", "04", "unlock_skin4", "RAGANA", "She loves children"));
        skins.put(5, of(5, "cuopbien", "05", "unlock_skin5", "ASTRONOT", "Astronot from another planet"));
        skins.put(6, of(6, "cuopbien", "06", "unlock_skin6", "KAMBA", "He really wants to make friends"));
    }

    /**
     * Takes its arguments in the order keychar, skin, unlock_skin, name, decs.
     */
    public static SkinDto of(int id, String keychar, String skin, String unlock_skin,String name, String decs) {
        SkinDto skinDto = new SkinDto();
        skinDto.id = id;
        skinDto.name = name;
        skinDto.keychar = keychar;
        skinDto.skin = skin;
        skinDto.unlock_skin = unlock_skin;
        skinDto.decs = decs;
        return skinDto;
    }
}
