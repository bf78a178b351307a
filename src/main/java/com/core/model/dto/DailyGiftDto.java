/*
 * Models a daily gift as an id, a description and a list of GiftData entries, each giving an item
 * id, a quantity and a resource key.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class DailyGiftDto {
    public int id;
    public String desc;
    public Array<GiftData> gift;

    public static DailyGiftDto of(int id, String desc, Array<GiftData> gifts){
        DailyGiftDto dailyGiftDto = new DailyGiftDto();
        dailyGiftDto.id = id;
        dailyGiftDto.desc = desc;
        // Stores the passed Array itself, so any later change to that Array shows up in this
        // record.
        dailyGiftDto.gift = gifts;
        return dailyGiftDto;
    }

    /**
     * Starts empty, and nothing in this class adds to it, so lookups return null until other code
     * puts entries in.
     */
    public static IntMap<DailyGiftDto> gifts = new IntMap<>();

    public static class GiftData{
        public String resKey;
        public int itemId;
        public int qty;

        /**
         * Takes its arguments in the order itemId, qty, resKey.
         */
        public static GiftData of(int itemId, int qty, String resKey){
            GiftData giftData = new GiftData();
            giftData.itemId = itemId;
            giftData.qty = qty;
            giftData.resKey = resKey;
            return giftData;
        }
    }
}
