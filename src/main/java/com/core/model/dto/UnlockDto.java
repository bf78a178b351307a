/*
 * Defines level milestones every five levels from 10 to 55, and each grants one unlock pack. Skins
 * and backgrounds alternate. Multiples of ten grant skins 2 to 6, for example skin 2 at level 10.
 * Odd multiples of five grant backgrounds 2 to 6, for example background 2 at level 15. Looking up
 * a level that is not in the map, such as 12, returns null.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class UnlockDto {

    public int level;
    public UnlockPack[] unlockPacks;

    /**
     * Static initialisers run in the order they are written, so these arrays must come before the
     * static block that reads them; otherwise the records would hold null packs.
     */
    static UnlockPack[] unlockLv10 = new UnlockPack[]{
            new UnlockPack("skin", 2, "Skin 2"),
    };

    /**
     * Background pack names carry black colour markup, while skin pack names do not.
     */
    static UnlockPack[] unlockLv15 = new UnlockPack[]{
            new UnlockPack("background", 2, "[#000000]BACKGROUND 2")
    };

    static UnlockPack[] unlockLv20 = new UnlockPack[]{
            new UnlockPack("skin", 3, "Skin 3")
    };
    static UnlockPack[] unlockLv25 = new UnlockPack[]{
            new UnlockPack("background", 3, "[#000000]BACKGROUND 3")
    };
    static UnlockPack[] unlockLv30= new UnlockPack[]{
            new UnlockPack("skin", 4, "Skin 4")
    };
    static UnlockPack[] unlockLv35 = new UnlockPack[]{
            new UnlockPack("background", 4, "[#000000]BACKGROUND 4")
    };
    static UnlockPack[] unlockLv40 = new UnlockPack[]{
            new UnlockPack("skin", 5, "Skin 5")
    };
    static UnlockPack[] unlockLv45 = new UnlockPack[]{
            new UnlockPack("background", 5, "[#000000]BACKGROUND 5")
    };
    static UnlockPack[] unlockLv50 = new UnlockPack[]{
            new UnlockPack("skin", 6, "Skin 6")
    };
    static UnlockPack[] unlockLv55 = new UnlockPack[]{
            new UnlockPack("background", 6, "[#000000]BACKGROUND 6")
    };



    /**
     * Each key equals its record's level.
     */
    public static IntMap<UnlockDto> unlocks;
    static {
        unlocks = new IntMap<>();
        unlocks.put(10, of(10, unlockLv10));
        unlocks.put(15, of(15, unlockLv15));
        unlocks.put(20, of(20, unlockLv20));
        unlocks.put(25, of(25, unlockLv25));
        unlocks.put(30, of(30, unlockLv30));
        unlocks.put(35, of(35, unlockLv35));
        unlocks.put(40, of(40, unlockLv40));
        unlocks.put(45, of(45, unlockLv45));
        unlocks.put(50, of(50, unlockLv50));
        unlocks.put(55, of(55, unlockLv55));
    }

    /**
     * Stores the array by reference, so the record shares it with the static field.
     */
    public static UnlockDto of(int level, UnlockPack[] unlockPacks){
        UnlockDto unlockDto = new UnlockDto();
        unlockDto.level = level;
        unlockDto.unlockPacks = unlockPacks;
        return unlockDto;
    }

    public static class UnlockPack {
        /**
         * Holds the numeric id of the granted skin or background, for example 2 for the level 10
         * pack.
         */
        public int key;

        /**
         * Holds either the string "skin" or the string "background" in every pack defined here.
         */
        public String type;
        public String name;

        public String desc;

        public UnlockPack(String type, int key, String name, String desc){
            this.key = key;
            this.type = type;
            this.name = name;
            this.desc = desc;
        }

        /**
         * Sets desc to an empty string instead of leaving it null. Every pack in this class is
         * built with this constructor.
         */
        public UnlockPack(String type, int key, String name){
            this.key = key;
            this.type = type;
            this.name = name;
            this.desc = "";
        }
    }
}
