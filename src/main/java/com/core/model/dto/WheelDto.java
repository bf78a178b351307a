/*
 * Describes the eight wheel slots. Each slot has an item id, a region name, a quantity and a
 * percent value. Across the eight slots the percent values add up to 10000 (1200 + 900 + 1500 +
 * 1500 + 1400 + 1200 + 1200 + 1100).
 */
package com.core.model.dto;

import java.util.HashMap;

public class WheelDto {

    /**
     * Runs from 0 to 7, while the map key and the itemId run from 1 to 8, so the id is always the
     * key minus 1.
     */
    public int id;

    public int itemId;

    public String region;
    public int quantity;

    public int percent;


    /**
     * Uses java.util.HashMap with boxed Integer keys, unlike the IntMap tables elsewhere.
     */
    public static HashMap<Integer, WheelDto> wheelMap;
    static {
        wheelMap = new HashMap<>();
        // "spin_item_5" is used by two slots, with quantities 300 (key 1) and 400 (key 7).
        wheelMap.put(1, of(0, 1, "spin_item_5", 300, 1200));
        wheelMap.put(2, of(1, 2, "spin_item_8", 1, 900));
        wheelMap.put(3, of(2, 3, "spin_item_3", 50, 1500));
        wheelMap.put(4, of(3, 4, "spin_item_1", 1, 1500));
        wheelMap.put(5, of(4, 5, "spin_item_4", 200, 1400));
        wheelMap.put(6, of(5, 6,"spin_item_6", 3, 1200));
        wheelMap.put(7, of(6, 7, "spin_item_5", 400, 1200));
        wheelMap.put(8, of(7, 8, "spin_item_7", 1, 1100));
    }

    public static WheelDto of(int id, int itemId, String region, int quantity, int percent){
        WheelDto wheelDto = new WheelDto();
        wheelDto.id = id;
        wheelDto.itemId = itemId;
        wheelDto.region = region;
        wheelDto.quantity = quantity;
        wheelDto.percent = percent;
        return wheelDto;
    }
}
