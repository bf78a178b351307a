/*
 * Holds a fixed table of twenty avatar records that is built once when the class first loads and
 * is keyed by avatar id. Each record pairs an id with a region name, an unlock key and a display
 * name. Callers read the public static map directly. The records are plain mutable objects with no
 * checks on their values.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class AvatarDto {

    public int id;

    /**
     * Follows the pattern "ava_" plus the id, for example "ava_3" for id 3.
     */
    public String region;

    /**
     * Uses libGDX colour markup: the first part is tagged black and the second part red, so a font
     * without markup enabled shows the tags literally.
     */
    public String name;

    public String unlock_ava;

    public String desc;


    /**
     * Each key equals its record's id, and the keys run from 1 to 20, so a lookup outside that
     * range returns null.
     */
    public static IntMap<AvatarDto> avatars;

    static {
        avatars = new IntMap<>();

        // The description is empty for every avatar.
        avatars.put(1, of(1, "ava_1", "unlock_ava1", "[#000000]AVATAR 1 [RED]CAPTAIN ZACK", ""));
        avatars.put(2, of(2, "ava_2", "unlock_ava2", "[#000000]AVATAR 2 [RED]PIRATA", ""));
        avatars.put(3, of(3, "ava_3", "unlock_ava3", "[#000000]AVATAR 3 [RED]KLOUNAS", ""));
        avatars.put(4, of(4, "ava_4", "unlock_ava4", "[#000000]AVATAR 4 [RED]RAGANA", ""));
        avatars.put(5, of(5, "ava_5", "unlock_ava5", "[#000000]AVATAR 5 [RED]ASTRONOT", ""));
        avatars.put(6, of(6, "ava_6", "unlock_ava6", "[#000000]AVATAR 6 [RED]KAMBA", ""));
        avatars.put(7, of(7, "ava_7", "unlock_ava7", "[#000000]AVATAR 7 [RED]CROCODILE", ""));
        avatars.put(8, of(8, "ava_8", "unlock_ava8", "[#000000]AVATAR 8 [RED]DOLPHIN", ""));
        avatars.put(9, of(9, "ava_9", "unlock_ava9",  "[#000000]AVATAR 9 [RED]CANDY", ""));
        avatars.put(10, of(10, "ava_10", "unlock_ava10", "[#000000]AVATAR 10 [RED]SKULL", ""));
        avatars.put(11, of(11, "ava_11", "unlock_ava11", "[#000000]AVATAR 11 [RED]BUOY", ""));
        avatars.put(12, of(12, "ava_12", "unlock_ava12", "[#000000]AVATAR 12 [RED]ANCHOR", ""));
        avatars.put(13, of(13, "ava_13", "unlock_ava13", "[#000000]AVATAR 13 [RED]FISH", ""));
        avatars.put(14, of(14, "ava_14", "unlock_ava14", "[#000000]AVATAR 14 [RED]SHOP MAN", ""));
        avatars.put(15, of(15, "ava_15", "unlock_ava15", "[#000000]AVATAR 15 [RED]TARGET", ""));
        avatars.put(16, of(16, "ava_16", "unlock_ava16", "[#000000]AVATAR 16 [RED]REWARD", ""));
        avatars.put(17, of(17, "ava_17", "unlock_ava17", "[#000000]AVATAR 17 [RED]BOMB", ""));
        avatars.put(18, of(18, "ava_18", "unlock_ava18", "[#000000]AVATAR 18 [RED]TREASURE", ""));
        avatars.put(19, of(19, "ava_19", "unlock_ava19", "[#000000]AVATAR 19 [RED]CORPSE", ""));
        avatars.put(20, of(20, "ava_20", "unlock_ava20", "[#000000]AVATAR 20 [RED]TORPEDO", ""));
    }


    /**
     * The argument order puts unlock_ava before name, which differs from the order the fields are
     * declared in, so swapped string arguments still compile.
     */
    public static AvatarDto of(int id, String region, String unlock_ava, String name, String desc) {
        AvatarDto ava = new AvatarDto();
        ava.id = id;
        ava.region = region;
        ava.name = name;
        ava.unlock_ava = unlock_ava;
        ava.desc = desc;
        return ava;
    }

}
