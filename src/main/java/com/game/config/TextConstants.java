/*
 * Keeps font names, des_ description strings and fixed English dialogue lines as public static
 * strings. None of them is final, so any code can reassign one and later readers get the new text.
 */
package com.game.config;

public class TextConstants {
    public static String font75Name = "font_75";
    public static String font50Name = "font_50";
    public static String font80Name = "font_80";

    public static String bombDesc = "des_bomb";
    public static String cloverDesc =  "des_clover";
    public static String bookstoneDesc =  "des_bookstone";
    public static String energyDesc = "des_energy";
    public static String oilDesc = "des_oil";
    public static String timeDesc ="des_time";

    public static String welcomeText = "Welcome to Gold Miner!";
    /**
     * Each buy line places the {COLOR=#ff0000} tag (#ff0000 is red) directly before the item name,
     * and the name ends the string.
     */
    public static String buyBombText = "Let's buy this {COLOR=#ff0000}Bomb";
    public static String startDiggingText = "Now let go digging some gold";
    public static String goodbyeText = "See you again!";

    public static String buyStrengthText = "Let's buy this {COLOR=#ff0000}Strength Potion";
    public static String buyClockText = "Let's buy this {COLOR=#ff0000}Clock";
    public static String buyFlowerText = "Let's buy this {COLOR=#ff0000}Lucky Flower";
    public static String buyRockBookText = "Let's buy this {COLOR=#ff0000}Rock Book";
    public static String buyOilText = "Let's buy this {COLOR=#ff0000}Pearl Polishing Oil";
}
