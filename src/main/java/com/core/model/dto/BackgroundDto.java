/*
 * Defines the six selectable backgrounds as a static table keyed by id and fills it when the class
 * loads. Each record carries a region name, an unlock key, a markup-coloured display name and a
 * short description.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;

public class BackgroundDto {

    public int id;

    public String region;

    public String name;

    public String unlock_bg;

    public String decs;

    /**
     * With the constructor private, of is the only way to create a record.
     */
    private BackgroundDto(){}

    /**
     * Keys 1 to 6 match each record's id, and any other key returns null.
     */
    public static IntMap<BackgroundDto> backgrounds;
    static {
        backgrounds = new IntMap<>();
        backgrounds.put(1, of(1, "bg_1", "unlock_bg1", "[#000000]BACKGROUND 1 [RED]PACIFIC", "Peaceful and brilliant sea"));
        backgrounds.put(2, of(2, "bg_2", "unlock_bg2", "[#000000]BACKGROUND 2 [RED]ICED", "Ice Ocean"));
        backgrounds.put(3, of(3, "bg_3", "unlock_bg3", "[#000000]BACKGROUND 3 [RED]VOLCANO", "Beware there are many active volcanoes"));
        backgrounds.put(4, of(4, "bg_4", "unlock_bg4", "[#000000]BACKGROUND 4 [RED]ATLANTIC", "The ancient citadel sunk deep in the ocean"));
        backgrounds.put(5, of(5, "bg_5", "unlock_bg5", "[#000000]BACKGROUND 5 [RED]ELDRITCH", "Scary ocean"));
        backgrounds.put(6, of(6, "bg_6", "unlock_bg6", "[#000000]BACKGROUND 6 [RED]UNIVERSE", "This is the hometown of Astronot"));
    }

    /**
     * Takes its arguments in the order region, unlock_bg, name, decs.
     */
    public static BackgroundDto of(int id, String region, String unlock_bg, String name, String decs) {
        BackgroundDto bg = new BackgroundDto();
        bg.id = id;
        bg.region = region;
        bg.unlock_bg = unlock_bg;
        bg.name = name;
        bg.decs = decs;
        return bg;
    }
}
