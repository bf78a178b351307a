/*
 * Tests start-up: the first level comes from levels/tutorial_1 unless an rm_ system property
 * supplies it, and the mock platform's remote values tune ItemConfig. Creating a new Game restores
 * the saved session and repairs out-of-range values in it. Other tests cover the language fallback
 * and check that every region and font name the code uses resolves.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.core.model.Session;
import com.core.model.dto.AvatarDto;
import com.core.model.dto.BackgroundDto;
import com.core.model.dto.ItemDto;
import com.core.model.dto.ShopDto;
import com.core.model.dto.SkinDto;
import com.game.actor.ItemIds;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;
import com.game.play.GameplayScreen;

import org.junit.Test;

public class StartTest extends HeadlessGame {

    @Test
    public void startsIntoTheFirstLevelFromItsFile() {
        GameplayScreen screen = untilPlaying();
        // The bundled file is parsed directly, so the counts are compared with the file rather
        // than with constants.
        JsonValue level = new JsonReader().parse(Gdx.files.internal("levels/tutorial_1"));
        assertTrue(screen.board.isVisible());
        // One active item is expected for each entry of the dt array.
        assertEquals(level.get("dt").size, LevelController.getInstance().getActiveItems().size());
        assertEquals(level.getInt("p"), LevelBuilder.getInstance().getDifficulty());
        // Before anything is caught, the header reads 0 followed by the level's p value.
        assertEquals("0:" + level.getInt("p"), Game.hud().find("header/target", Label.class).getText().toString());
    }

    @Test
    public void remoteValuesReplaceTheBundledLevelAndTuneTheConfig() {
        // The property replaces the bundled level entirely: a target of 777 and a single item.
        System.setProperty("rm_tutorial_1", "{p:777,s:0,sizeHook:[30,30],dt:[{x:300,y:300,type:1}],m:[],time:40}");
        // Stubs the remote coin_reward value, whose default is 5, to return 9.
        doReturn(9).when(platform).getRemoteInt("coin_reward", 5);
        untilPlaying();
        assertEquals(777, LevelBuilder.getInstance().getDifficulty());
        assertEquals(1, LevelController.getInstance().getActiveItems().size());
        assertEquals(9, ItemConfig.getCoinReward());
    }

    @Test
    public void theSavedSessionComesBackOnTheNextStart() {
        untilPlaying();
        Game.getData().level.curLevel = 7;
        Game.getData().level.gold = 1234;
        Game.getData().inventory.addItem(ItemIds.OIL, 2);
        // A new Game is created without an explicit save, and the level, the gold and the added
        // oil must still be there afterwards.
        new Game(platform).create();
        assertEquals(7, Game.getData().level.curLevel);
        assertEquals(1234, Game.getData().level.gold);
        assertEquals(2, Game.getData().inventory.remain(ItemIds.OIL));
        // The bomb count of 3 is the starting stock, unaffected by the oil that was added.
        assertEquals(3, Game.getData().inventory.remain(ItemIds.BOMB));
    }

    @Test
    public void badStoredValuesAreRepairedAtStart() {
        // Out-of-range values are saved explicitly, then create must reset them: level to 1, gold
        // to 0 and character to 1.
        Game.getData().level.curLevel = 0;
        Game.getData().level.gold = -50;
        Game.getData().profile.characterId = 99;
        Game.saveData();
        new Game(platform).create();
        Session data = Game.getData();
        assertEquals(1, data.level.curLevel);
        assertEquals(0, data.level.gold);
        assertEquals(1, data.profile.characterId);
    }

    @Test
    public void aLanguageWithoutItsOwnFileFallsBackToEnglish() {
        doReturn("vi").when(platform).getLanguage();
        // With localeId at -1, the key follows the platform language, giving lang_vi.
        Game.getData().setting.localeId = -1;
        String key = Game.getData().setting.getI18nKey();
        assertEquals("lang_vi", key);
        // No Vietnamese text of its own is loaded, so lang_vi must return the English string.
        assertEquals(Game.assets().getBundle("lang_en").get("victory"), Game.assets().getBundle(key).get("victory"));
    }

    @Test
    public void everyRegionAndFontTheCodeNamesLoads() {
        untilPlaying();
        Array<String> names = Array.with(("ava_choose bg_choose bg_shop_item bot_scroll btn_ad btn_cta btn_exit btn_level "
                + "btn_long_yellow btn_next btn_pause btn_replay btn_resume btn_tron_ad btn_tron_gold btn_x chest_open cup frm "
                + "gold1 gold_lose hand hookleft hourglass ic_music ic_rank ic_red ic_values leader_board leader_board_me light "
                + "money outline_gold paper play_hook play_rope popup_collection popup_fail popup_unlocked popup_win price_list "
                + "reward_bar score_bar_empty score_bar_filled shadow_item ship_wheel stick_v switch_off switch_on table tag_off "
                + "tag_on tap_ctn target tile tile_bar time_bar title top_scroll tutorial_box efcombo_cam efcombo_xanhduong "
                + "efcombo_xanhdam efcombo_tim efcombo_vang efcombo_xanhla rank_1 rank_2 rank_3 rank_4").split(" "));
        // This name contains a space, so it is added separately from the split list.
        names.add("ic_ collection");
        // Adds every region named by the item, shop, skin, avatar and background tables.
        for (ItemDto item : ItemDto.items.values()) names.addAll(item.region);
        for (ShopDto shop : ShopDto.shops.values()) names.add(shop.region);
        for (SkinDto skin : SkinDto.skins.values()) names.add(skin.unlock_skin);
        for (AvatarDto ava : AvatarDto.avatars.values()) names.addAll(ava.region, ava.unlock_ava);
        for (BackgroundDto bg : BackgroundDto.backgrounds.values()) names.addAll(bg.region, bg.unlock_bg);
        // The name is the assertion message, so a failure reports which region is missing.
        for (String name : names) assertNotNull(name, Game.assets().getRegion(name));
        // Each of the three fonts must load with markup enabled.
        for (String font : new String[]{TextConstants.font50Name, TextConstants.font75Name, TextConstants.font80Name})
            assertTrue(Game.assets().getFont(font).getData().markupEnabled);
    }
}
