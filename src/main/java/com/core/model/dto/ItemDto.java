/*
 * Builds a static catalogue of fourteen item types keyed by id. Each item has a display name, a
 * pair of region names and a point value. Point values are read from ItemConfig once, when the
 * class loads. Because they are copied into int fields, later changes to the config values do not
 * reach these items.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;
import com.game.config.ItemConfig;

public class ItemDto {

    /**
     * Each array holds two names, for example "item_gold1" at index 0 and "play_gold_1" at index
     * 1. The arrays are public and not final, and the item records share them by reference, so
     * changing an element also changes that item's region.
     */
    public static String[] GOLD1 = new String[]{"item_gold1", "play_gold_1"};
    public static String[] GOLD2 = new String[]{"item_gold2", "play_gold_2"};
    public static String[] GOLD3 = new String[]{"item_gold3", "play_gold_3"};
    public static String[] GOLD4 = new String[]{"item_gold4", "play_gold_4"};
    public static String[] ROCK1 = new String[]{"rock1", "play_rock_1"};
    public static String[] ROCK2 = new String[]{"rock2", "play_rock_2"};
    public static String[] ROCK3 = new String[]{"rock3", "play_rock_3"};
    public static String[] GIFT = new String[]{"chest_close", "play_item_1"};
    public static String[] BOOM = new String[]{"torpedo", "play_item_2"};
    public static String[] DIAMOND = new String[]{"pearl", "play_item_3"};
    public static String[] SKULL = new String[]{"skullcap", "play_item_4"};
    public static String[] BONE = new String[]{"bone", "play_item_5"};
    public static String[] FISH1 = new String[]{"fish", "play_item_6"};
    public static String[] FISH2 = new String[]{"fish_d", "play_item_7"};


    public int id;

    public String name;

    /**
     * Holds the same array instance as the matching static constant, not a copy.
     */
    public String[] region;

    public int point;



    /**
     * With the constructor private, of is the only way to create an item.
     */
    private ItemDto(){}

    public static IntMap<ItemDto> items;
    static {
        items = new IntMap<>();
        // Ids are not grouped by kind: Rock 3 is id 14, placed after the fish.
        items.put(1, of(1, "Gold 1",GOLD1, ItemConfig.getGold1Point()));
        items.put(2, of(2, "Gold 2",GOLD2, ItemConfig.getGold2Point()));
        items.put(3, of(3, "Gold 3", GOLD3, ItemConfig.getGold3Point()));
        items.put(4, of(4, "Gold 4", GOLD4, ItemConfig.getGold4Point()));
        items.put(5, of(5, "Rock 1", ROCK1, ItemConfig.getStone1Point()));
        items.put(6, of(6, "Rock 2", ROCK2, ItemConfig.getStone2Point()));
        // Gift and Boom get a fixed 0 points here instead of a value from ItemConfig.
        items.put(7, of(7, "Gift", GIFT, 0));
        items.put(8, of(8, "Boom", BOOM, 0));
        items.put(9, of(9, "Diamond", DIAMOND, ItemConfig.getDiamondPoint()));
        items.put(10, of(10, "Skull", SKULL, ItemConfig.getSkullPoint()));
        items.put(11, of(11, "Bone", BONE, ItemConfig.getBonePoint()));
        items.put(12, of(12, "Fish 1", FISH1, ItemConfig.getFishPoint()));
        items.put(13, of(13, "Fish 2", FISH2, ItemConfig.getFishDPoint()));
        items.put(14, of(14, "Rock 3", ROCK3, ItemConfig.getStone3Point()));
    }

    public static ItemDto of(int id, String name, String[] region,  int point) {
        ItemDto item = new ItemDto();
        item.id = id;
        item.name = name;
        item.region = region;
        item.point = point;
        return item;
    }
}
