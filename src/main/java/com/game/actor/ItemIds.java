/*
 * Maps six item ids, 1 through 6, each under several alias names, so code written with any of
 * those names refers to the same shop item; for example TUTORIAL_8_ITEM, oil and DIAMOND_BONUS all
 * equal 5.
 */
package com.game.actor;

/**
 * Shop item ids (ShopDto.shops), under the names the game uses for them.
 */
public class ItemIds {
    public static final int BOMB = 1, STARTER_ITEM = BOMB, TUTORIAL_ITEM = BOMB, TUTORIAL_2_ITEM = BOMB;
    public static final int CLOVER = 2, LUCK = CLOVER, cloverGlow = CLOVER, special = CLOVER,
            CONSUMABLE_FIRST = CLOVER, TUTORIAL_6_ITEM = CLOVER;
    public static final int BOOK = 3, STONE_BONUS = BOOK, stoneGlow = BOOK, rockBook = BOOK,
            CONSUMABLE_SECOND = BOOK, TUTORIAL_7_ITEM = BOOK;
    public static final int STRENGTH = 4, CONSUMABLE_THIRD = STRENGTH, TUTORIAL_3_ITEM = STRENGTH;
    public static final int OIL = 5, DIAMOND_BONUS = OIL, oil = OIL, CONSUMABLE_FOURTH = OIL, TUTORIAL_8_ITEM = OIL;
    public static final int CLOCK = 6, clock = CLOCK, reviveItem = CLOCK, CONSUMABLE_FIFTH = CLOCK, TUTORIAL_5_ITEM = CLOCK;
}
