/*
 * Holds item and rope tuning in one static class. It has mutable static fields that other code
 * reads and writes as shared state, fixed float tables for item shapes, and getters that pull
 * points, weights, speeds, coin rewards and flags from Game.getConfig(). No getter caches its
 * result, so a changed config value takes effect at the next read. Weights and the rotation and
 * rewind speeds are stored as tenths and scaled by 0.1 here, and the ad and banner flags are also
 * gated on the user's current level.
 */
package com.game.config;

import com.game.Game;

public class ItemConfig {
	
	/**
	 * These are static and non-final, so every reader sees the last value any code wrote; nothing
	 * in this class resets them.
	 */
	public static boolean paused;
	public static float caughtWeight;
	public static float speedFactor = 1f;
	public static int caughtItemId;
	public static int angleOffset = 90;
	public static int unlockIndex;
	public static float swingSpeed = 1f;
	/**
	 * Separate from getRopeArc(), which reads rope_arc from config without touching this field;
	 * both default to 100.
	 */
	public static float ropeArc = 100;
	public static float catchSpeed = 10;
	public static float rewindSpeed = 0;
	public static int maxTime = 60;
	public static int elapsedSeconds =0;

	/**
	 * The shape tables are public, non-final arrays, so a write through any reference changes them
	 * for every later reader.
	 */
	public static float[] gold4Vertices = { 42, 91, 21.12f, 89.21f, -0.970f, 60.61f, 25.35f, 7.31f, 73.00f, 1.00f, 100.75f, 12.51f, 115.00f, 49 , 113, 73, 105, 81, 104.65f, 102.21f, 60,108};
	public static float[] gold2Vertices = {  2.399f, 47.94f, -0.199f, 24.54f, 12,3.34f, 23.6f, 0.14f, 35.40f, 0.24f ,53.30f, 16.14f, 60.10f,35.64f, 46.10f, 58.34f, 14.90f, 58.94f, 2.399f, 47.94f
};
	
	
	
	public static int getSkullPoint() {
		return Game.getConfig().getInt("skull_point" , 10 );
	}
	
	public static float getSkullWeight() {
		// Weights are stored as tenths: the default 50 becomes 50 * 0.1 = 5.0, and a configured 75
		// would give 7.5.
		return Game.getConfig().getInt("skull_weight" , 50 ) * 0.1f;
	}

	/**
	 * Unlike the rotation speed, the catch speed is not scaled, so the default 12 is returned as
	 * 12.0.
	 */
	public static float getSpeedCatch() { return Game.getConfig().getInt("speed_catch" , 12 );}
	
	public static float getSpeedRotation() {
		// The default 6 gives 0.6.
		return Game.getConfig().getInt("speed_rotation" , 6 )*0.1f;
	}

	public static float[] gold1Vertices = { 0f, 17f, 0, 7.00f, 10.00f, 0f, 27f, 5.30f, 29, 12.70f, 29.00f, 18.375f,25.39f, 27.175f, 11, 29 };
	public static float[] gold3Vertices = { 16,75,0,44,1.00f,23f,23,1,55.82f,0.96f,74.72f, 11.81f, 87.32f, 28.43f,  78.92f,  54.51f, 51.09f, 76.21f,34.47f,79.71f,16,75 };
	public static float[] rock1Vertices = { 1,18,5.00f,4.00f,21,  1,32,   11,32,22,25,29f,  13,  31 };

	
	public static int getStone1Point() {
		return  Game.getConfig().getInt("stone_1_point" , 5 );
	}
	
	public static float getStone1Weight() {
		return  Game.getConfig().getInt("stone_1_weight" , 75 ) *0.1f ;
	}
	
	public static int getStone2Point() {
		return  Game.getConfig().getInt("stone_2_point" , 20 );
	}
	
	public static float getStone2Weight() {
		return  Game.getConfig().getInt("stone_2_weight" , 90 ) *0.1f ;
	}
	
	public static int getStone3Point() {
		return  Game.getConfig().getInt("stone_3_point" , 70 );
	}
	
	public static float getStone3Weight() {
		return  Game.getConfig().getInt("stone_3_weight" , 100 ) *0.1f ;
	}
	
	public static int getReviveTime() {
		return  Game.getConfig().getInt("revive_time" , 30 );
	}
	
	public static boolean isWaveTarget() {
		// Boolean.parseBoolean returns true only for "true" in any letter case, so any other text,
		// a typo included, turns the option off.
		return  Boolean.parseBoolean(Game.getConfig().getString("wave_target" , "true" ) );
	}
	
	public static boolean isShowAds() {
		// A curLevel of 5 or below never shows ads, whatever showAds says; the config is read only
		// above that.
		if (Game.getUserData().level.curLevel <= 5) return false;
		return  Boolean.parseBoolean(Game.getConfig().getString("showAds" , "true" ) );
	}
	
	public static boolean isShowBanner() {
		// The same level gate as isShowAds, applied to the banner flag.
		if (Game.getUserData().level.curLevel <= 5) return false;
		return  Boolean.parseBoolean(Game.getConfig().getString("showBanner" , "true" ) );
	}
	
	
	public static float[] rock2Vertices = { 13f, 45, 1.0f, 29f, 0, 15f, 7f, 5.0f, 28, 2.0f, 47.00f, 8.00f,  60.00f,  24.00f,59,35,49,42,38,47,13,45 };
	public static float[] rock3Vertices = { 59f, 84f, 20f, 90f, 1f,   58f, 3f, 25f,29, 6.00f, 87.00f, 1.00f, 97.00f, 12.00f,  94.00f,  57.00f,  83.00f, 70.00f, 59.00f,  84.00f};
	

	public static int getGold1Point() {
		return  Game.getConfig().getInt("gold_1_point" , 50 );
	}
	
	public static float getGold1Weight() {
		return  Game.getConfig().getInt("gold_1_weight" , 65 ) *0.1f ;
	}
	
	public static int getGold2Point() {
		return  Game.getConfig().getInt("gold_2_point" , 100 );
	}
	
	public static float getGold2Weight() {
		return  Game.getConfig().getInt("gold_2_weight" , 85 ) *0.1f ;
	}
	public static int getGold3Point() {
		return  Game.getConfig().getInt("gold_3_point" , 240 );
	}
	
	public static float getGold3Weight() {
		return  Game.getConfig().getInt("gold_3_weight" , 92 ) *0.1f ;
	}
	public static int getGold4Point() {
		return  Game.getConfig().getInt("gold_4_point" , 500 );
	}
	
	public static float getGold4Weight() {
		return  Game.getConfig().getInt("gold_4_weight" , 100 ) *0.1f ;
	}

	public static float[] fish1Vertices = {
			63f, 42, 72, 45, 79, 37, 77, 29, 80, 21, 73, 11, 20, 12, 19, 25,
			25, 36, 41, 37, 42, 42, 52, 49
	};
	
	public static int getDiamondPoint() {
		return  Game.getConfig().getInt("diamond_point" , 600 );
	}
	
	public static float getDiamondWeight() {
		return  Game.getConfig().getInt("diamond_weight" , 75 ) *0.1f ;
	}
	
	
	
	public static float[] fish2Vertices = {
		78, 34, 64, 50, 49, 54, 22, 47,
		16, 35, 17, 25, 28, 10, 44, 7,
		83, 15, 78, 34, 124, 23, 131, 29, 129,
		41,
		113, 59, 103, 60, 88, 49, 100, 0, 125,
		7,
		130, 14, 124, 23
	};
	
	public static float getMouse1Weight() {
		return  Game.getConfig().getInt("mouse_1_weight" , 65 ) *0.1f ;
	}
	
	public static float getMouseDWeight() {
		return  Game.getConfig().getInt("mouse_d_weight" , 75 ) *0.1f ;
	}
	
public static float[] diamondVertices = { 19f, 60, 6, 47f, 0f, 29f, 3,  11f, 10f, 2f, 36f,1f , 48f, 6f,  52f, 16f, 53f, 34f, 47f,49f,35f, 60f, 19f, 60f };
	
	public static int getBonePoint() {
		return  Game.getConfig().getInt("bone_point" , 5 );
	}
	public static float getBoneWeight() {
		return  Game.getConfig().getInt("bone_weight" , 45 ) *0.1f ;
	}
	
	public static float[] bombVertices = {
		12, 118, 1, 79, 10, 21, 64, 1, 117, 19, 127, 75, 118, 115, 67, 136
	};

	
	public static float[] skullVertices = {
		11, 50, 1, 38, 1, 22, 8, 7, 28, 0, 51, 9, 56, 25, 52, 40, 43, 50, 34,
		53, 18, 53, 11, 50
	};
	
	public static int getFishPoint() {
		return  Game.getConfig().getInt("fish_point" , 7 );
	}
	public static int getFishDPoint() {
		return  Game.getConfig().getInt("fish_d_point" , 607 );
	}
	
	public static float[] boneVertices = {
		24, 50, 0, 26, 28, 0, 45, 17, 60, 37, 52, 55, 36, 58
	};
	
	
	
	public static float[] giftVertices = {
		13, 63, 6, 50, 7, 18, 41, 5, 67, 21, 65, 55, 55, 62, 26, 69
	};

	public static float getRewindSpeed() {
		// The value is clamped from below before scaling. A configured 80 becomes 100 and gives
		// 10.0, and the default 130 gives 13.0, so the result is never under 10.
		return Math.max(Game.getConfig().getInt("rewind_speed" , 130 ) ,100 )*0.1f;
	}
	
	public static int getRopeArc() {
		return  Game.getConfig().getInt("rope_arc" , 100 );
	}
	
	public static int getCoinRewardAds() {
		return  Game.getConfig().getInt("coin_reward_ads" , 20 );
	}
	
	public static int getCoinReward() {
		return  Game.getConfig().getInt("coin_reward" , 5 );
	}
	
	public static int getCoinRevive() {
		return  Game.getConfig().getInt("coin_revive" , 20 );
	}
	
	public static int getMaxLevel() {
		return  Game.getConfig().getInt("max_level" , 130 );
	}
	
	
	
	public static int getBonusDiamond() {
		return  Game.getConfig().getInt("bonus_diamond" , 50 );
	}
	
	public static int getBonusRock() {
		return  Game.getConfig().getInt("bonus_rock" , 30 );
	}
	
	public static int getBonusStrength() {
		return  Game.getConfig().getInt("bonus_strength" , 4 );
	}
	
	public static int getBonusTime() {
		return Game.getConfig().getInt("bonus_time" , 30 );
	}
	
}
