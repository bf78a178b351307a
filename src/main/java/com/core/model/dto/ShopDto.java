/*
 * Holds the six shop offers keyed by id. Prices come from ScoreConfig and descriptions from
 * TextConstants, both read when the class loads. The class also picks offer ids at random, and the
 * pickers assume the ids run without gaps from 1 to the map size.
 */
package com.core.model.dto;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntMap;
import com.game.config.ScoreConfig;
import com.game.config.TextConstants;

public class ShopDto {

    public int id;
    public String region;
    public String name;
    public String desc;
    public int price;

    public static IntMap<ShopDto> shops;
    static {
        shops = new IntMap<>();
        // Region names do not follow id order: id 3 uses "shop_item_4", and id 6 uses
        // "shop_item_3".
        shops.put(1, of(1, "shop_item_1", ScoreConfig.getPriceBomb(), "Bomb", TextConstants.bombDesc));
        shops.put(2, of(2, "shop_item_2", ScoreConfig.getPriceClover(), "Clover", TextConstants.cloverDesc));
        shops.put(3, of(3, "shop_item_4", ScoreConfig.getPriceRockBook(), "Rock Book", TextConstants.bookstoneDesc));
        shops.put(4, of(4, "shop_item_5", ScoreConfig.getPriceStrPotion(), "Strength Potion", TextConstants.energyDesc));
        shops.put(5, of(5, "shop_item_6", ScoreConfig.getPriceExpOil(), "Expensive Oil", TextConstants.oilDesc));
        shops.put(6, of(6, "shop_item_3", ScoreConfig.getPriceTime(), "Time", TextConstants.timeDesc));
    }

    /**
     * MathUtils.random(int, int) includes both ends, so with six offers this returns a value from
     * 1 to 6.
     */
    public static int randomShopId(){
        return MathUtils.random(1, shops.size);
    }

    // Picks a random shop id different from both excluded ids.
    public static int randomShopIdExcept(int firstExcluded, int secondExcluded){
        // Draws again by recursion until the draw misses both exclusions. With six ids and two
        // distinct exclusions, each draw succeeds with probability 4/6. There must be at least one
        // id outside the exclusions, or the recursion never ends.
        int candidate = MathUtils.random(1, shops.size);
        if (candidate == firstExcluded || candidate == secondExcluded) return randomShopIdExcept(firstExcluded, secondExcluded);
        return candidate;
    }

    public static ShopDto of(int id, String region, int price, String name, String desc) {
        ShopDto shop = new ShopDto();
        shop.id = id;
        shop.name = name;
        shop.desc = desc;
        shop.region = region;
        shop.price = price;
        return shop;
    }


}
