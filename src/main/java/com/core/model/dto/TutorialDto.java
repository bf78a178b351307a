/*
 * Maps levels 1 to 9 to tutorial records. Each record holds a name, a level and up to two maps:
 * stage steps built by TutorialStages and shop spawns built by ShopStages. Both maps are built
 * when the class loads. Either map may be null, so readers must check both before using them.
 */
package com.core.model.dto;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.game.item.model.ItemSpawn;
import com.game.item.model.LevelStage;
import com.game.item.model.ShopStages;
import com.game.item.model.TutorialStages;

public class TutorialDto {


    public int id;

    public String name;

    public int level;

    /**
     * Keyed by boxed Integer. This map is null for levels 4, 6, 7, 8 and 9.
     */
    public ObjectMap<Integer, LevelStage> steps;

    /**
     * This map is null for levels 1, 4 and 9.
     */
    public ObjectMap<Integer, ItemSpawn> shops;



    /**
     * For every entry, the key, the id and the level hold the same number.
     */
    public static IntMap<TutorialDto> tutorials = new IntMap<>();
    static {
        tutorials.put(1, of(1, "tut_lv1", 1, TutorialStages.introStages(), null));
        tutorials.put(2, of(2, "tut_lv2", 2, TutorialStages.stoneStages(), ShopStages.shopOneStages()));
        tutorials.put(3, of(3, "tut_lv3", 3, TutorialStages.bombStages(), ShopStages.shopFourStages()));
        // Levels 4 and 9 carry neither steps nor shops, so both maps are null.
        tutorials.put(4, of(4, "tut_lv4", 4, null, null));
        tutorials.put(5, of(5, "tut_lv5", 5, TutorialStages.timeUpStages(), ShopStages.clockShopStages()));
        tutorials.put(6, of(6, "tut_lv6", 6, null, ShopStages.specialShopStages()));
        tutorials.put(7, of(7, "tut_lv7", 7, null, ShopStages.rockBookShopStages()));
        tutorials.put(8, of(8, "tut_lv8", 8, null, ShopStages.oilShopStages()));
        tutorials.put(9, of(9, "tut_lv9", 9, null, null));

    }

    public static TutorialDto of(int id, String name, int level, ObjectMap<Integer, LevelStage> steps, ObjectMap<Integer, ItemSpawn> shops){
        TutorialDto tutorialDto = new TutorialDto();
        tutorialDto.id = id;
        tutorialDto.name = name;
        tutorialDto.level = level;
        tutorialDto.steps = steps;
        tutorialDto.shops = shops;
        return tutorialDto;
    }



}
