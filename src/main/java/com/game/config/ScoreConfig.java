/*
 * Supplies score thresholds and prices from Game.getConfig(), passing a default with each key and
 * reading it again on every call. Twenty numbered thresholds, ava_score_1 through ava_score_20,
 * have defaults that rise from 15000 to 265000. Six price getters sit below them, and all of them
 * return plain integers.
 */
package com.game.config;

import com.game.Game;

public class ScoreConfig {
	/**
	 * Each threshold getter puts its number straight into the key suffix. The defaults climb by
	 * 10000 to 20000 per step, but nothing checks that configured values stay in rising order.
	 */
	public static int getAvaScore1(){return Game.getConfig().getInt("ava_score_1",  15000 );}
	public static int getAvaScore2(){return Game.getConfig().getInt("ava_score_2",  25000 );}
	public static int getAvaScore3(){return Game.getConfig().getInt("ava_score_3",  36000 );}
	public static int getAvaScore4(){return Game.getConfig().getInt("ava_score_4",  50000 );}
	public static int getAvaScore5(){return Game.getConfig().getInt("ava_score_5",  63000 );}
	public static int getAvaScore6(){return Game.getConfig().getInt("ava_score_6",  75000 );}
	public static int getAvaScore7(){return Game.getConfig().getInt("ava_score_7",  91000 );}
	public static int getAvaScore8(){return Game.getConfig().getInt("ava_score_8",  105000 );}
	public static int getAvaScore9(){return Game.getConfig().getInt("ava_score_9",  119000 );}

    public static int getAvaScore10(){return Game.getConfig().getInt("ava_score_10",  131000 );}
    public static int getAvaScore11(){return Game.getConfig().getInt("ava_score_11",  145000 );}
    public static int getAvaScore12(){return Game.getConfig().getInt("ava_score_12",  158000 );}
    public static int getAvaScore13(){return Game.getConfig().getInt("ava_score_13",  172000 );}
    public static int getAvaScore14(){return Game.getConfig().getInt("ava_score_14",  185000 );}
    public static int getAvaScore15(){return Game.getConfig().getInt("ava_score_15",  195000 );}
    public static int getAvaScore16(){return Game.getConfig().getInt("ava_score_16",  215000 );}
    public static int getAvaScore17(){return Game.getConfig().getInt("ava_score_17",  225000 );}
    public static int getAvaScore18(){return Game.getConfig().getInt("ava_score_18",  235000 );}
    public static int getAvaScore19(){return Game.getConfig().getInt("ava_score_19",  252000 );}
    public static int getAvaScore20(){return Game.getConfig().getInt("ava_score_20",  265000 );}
	/**
	 * Prices are returned unscaled, unlike the tenths used for weights in ItemConfig; the defaults
	 * run from 99 for price_clover to 600 for price_time.
	 */
	public static int getPriceExpOil(){return Game.getConfig().getInt("price_exp_oil" , 350 );}
	public static int getPriceTime(){return Game.getConfig().getInt("price_time" , 600 );}
	public static int getPriceBomb(){return Game.getConfig().getInt("price_bomb" , 259 );}
	public static int getPriceRockBook(){return Game.getConfig().getInt("price_rock_book" , 300 );}
	public static int getPriceClover(){return Game.getConfig().getInt("price_clover" , 99 );}
	public static int getPriceStrPotion(){return Game.getConfig().getInt("price_str_potion" , 500 );}

}
