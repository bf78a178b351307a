/*
 * Tests gameplay on level 12, which each test lays out with play(...) from the HeadlessGame base.
 * The item strings read "x,y,type", and the assertions treat the numbers before them as the level,
 * the target score and the time limit. Each test drives the rope with throws, taps and elapsed
 * time. It then checks the score held by the LevelBuilder singleton, the header label, the
 * inventory and the active item list held by the LevelController singleton.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.actor.FishActor;
import com.game.actor.ItemActor;
import com.game.actor.ItemIds;
import com.game.actor.RandomItemActor;
import com.game.config.ItemConfig;
import com.game.dialog.ReviveDialog;
import com.game.dialog.WinPopup;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;
import com.game.rope.BombButton;
import com.game.rope.RopeLevel;
import com.game.rope.RopeLevel.RopeMode;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class PlayTest extends HeadlessGame {
    /**
     * The controller's live list, so each assertion sees removals as soon as an item is caught or
     * destroyed.
     */
    List<ItemActor> items() {
        return LevelController.getInstance().getActiveItems();
    }

    @Test
    public void aCaughtGoldPaysItsPointsToTheScoreAndHeader() {
        Game.getData().profile.itemId = 1; // the profile's region variant
        // Only the gold at 330,300 lies in the throw's path, so one item, the one at 20,20, is
        // expected to remain.
        play(12, 1000, 60, "330,300,1", "20,20,5");
        // The first child of an item actor is its icon, whose atlas region name carries the
        // variant chosen through the profile's itemId.
        Image icon = (Image) items().get(0).getChildren().first();
        assertEquals("play_gold_1", ((AtlasRegion) ((TextureRegionDrawable) icon.getDrawable()).getRegion()).name);
        throwStraightDown();
        assertEquals(ItemConfig.getGold1Point(), LevelBuilder.getInstance().getScore());
        // The header shows score and target joined by a colon, for example the gold's points
        // followed by ":1000".
        assertEquals(ItemConfig.getGold1Point() + ":1000", Game.hud().find("header/target", Label.class).getText().toString());
        assertEquals(1, items().size());
    }

    @Test
    public void theBookAddsToARockAndTheOilToADiamond() {
        // The rock lies at y 500 and the diamond at y 100, and the first score check shows the
        // rock is caught first.
        play(12, 5000, 60, "335,500,4", "330,100,8", "20,20,5");
        Game.getData().inventory.addItem(ItemIds.BOOK, 1);
        Game.getData().inventory.addItem(ItemIds.OIL, 1);
        throwStraightDown();
        assertEquals(ItemConfig.getStone1Point() + ItemConfig.getBonusRock(), LevelBuilder.getInstance().getScore());
        throwStraightDown();
        // The score accumulates, so the second check adds the diamond and its bonus on top of the
        // rock and its bonus.
        assertEquals(ItemConfig.getStone1Point() + ItemConfig.getBonusRock() + ItemConfig.getDiamondPoint() + ItemConfig.getBonusDiamond(),
                LevelBuilder.getInstance().getScore());
    }

    @Test
    public void aTorpedoChainRemovesTouchingTorpedoesAndWhatTheyCover() {
        // the gold at 240,350 lies outside the first torpedo's radius, within 1.41 times it
        play(12, 5000, 60, "290,300,9", "420,300,9", "550,300,9", "600,330,1", "20,20,5", "240,350,1");
        // Index 4 is the item at 20,20 and index 5 the gold at 240,350; the three type 9 items 130
        // apart and the gold at 600,330 must all be gone.
        List<ItemActor> far = List.of(items().get(4), items().get(5));
        throwStraightDown();
        // One second lets the chain of explosions finish before the list is compared.
        seconds(1);
        assertEquals(far, items());
    }

    @Test
    public void eachGiftKindGrantsItsItem() {
        // Six type 12 gifts are stacked at x 320 from y 520 down to 20, so each throw reaches the
        // topmost gift still standing.
        play(12, 50000, 120, "320,520,12", "320,420,12", "320,320,12", "320,220,12", "320,120,12", "320,20,12", "20,20,5");
        // Maps a kind to the item id it grants; kind 0 grants no item and pays the gift's value
        // instead, so slot 0 is never read.
        int[] granted = {0, ItemIds.STRENGTH, ItemIds.BOMB, ItemIds.CLOVER, ItemIds.BOOK, ItemIds.OIL};
        for (int kind = 0; kind < 6; kind++) {
            // After the previous gift is removed (checked below), the next gift in the stack is at
            // index 0.
            RandomItemActor gift = (RandomItemActor) items().get(0);
            gift.setKind(kind);
            int score = LevelBuilder.getInstance().getScore();
            // Kind 0 reads no inventory count, because its result is checked against the score.
            int before = kind == 0 ? 0 : Game.getData().inventory.remain(granted[kind]);
            throwStraightDown();
            assertFalse(items().contains(gift));
            if (kind == 0) assertEquals(score + gift.getValue(), LevelBuilder.getInstance().getScore());
            else assertEquals(before + 1, Game.getData().inventory.remain(granted[kind]));
        }
    }

    @Test
    public void leavingTheScreenRewindsWithoutACatch() {
        // The only item sits at 20,20, so a tap at 360,400 sends the rope out into empty space.
        play(12, 1000, 60, "20,20,5");
        tapAt(360, 400);
        assertEquals(RopeMode.MOVE, board.getMode());
        untilRotation();
        assertEquals(0, LevelBuilder.getInstance().getScore());
        assertEquals(1, items().size());
    }

    @Test
    public void theBombButtonBlowsUpTheCaughtItem() {
        play(12, 1000, 60, "310,400,14", "20,20,5");
        // Waits up to 2000 frames for the rope to swing within 2 degrees of vertical, so the throw
        // heads straight down at the item at 310,400.
        for (int i = 0; i < 2000 && !(board.getMode() == RopeMode.ROTATION && Math.abs(board.getRope().getRotation()) < 2); i++) frames(1);
        tapAt(360, 400);
        // Waits up to 600 frames for the rope to hold the item, because the bomb button is only
        // tapped while the rope is in CATCH mode.
        for (int i = 0; i < 600 && board.getMode() != RopeMode.CATCH; i++) frames(1);
        for (Actor child : board.getChildren())
            if (child instanceof BombButton) tap(((BombButton) child).getChildren().first());
        untilRotation();
        // One bomb is used from the three that StartTest expects a fresh session to hold, and the
        // item is removed without adding any score.
        assertEquals(2, Game.getData().inventory.remain(ItemIds.BOMB));
        assertEquals(1, items().size());
        assertEquals(0, LevelBuilder.getInstance().getScore());
    }

    @Test
    public void aFishPatrolsItsDistanceBothWays() {
        // The rm_12 property supplies the whole level as JSON: a target of 1000, one item at 20,20
        // and a single type 6 item at 300,300.
        System.setProperty("rm_12", "{p:1000,s:0,sizeHook:[30,30],dt:[{x:20,y:20,type:5}],m:[{type:6,x:300,y:300,f:100,t:0.5,d:1}],time:60}");
        // A tutorial counter of 10 is beyond the tutorial levels that TutorialTest plays.
        Game.getData().profile.tutorial = 10;
        Game.getData().level.curLevel = 12;
        untilPlaying();
        FishActor fish = (FishActor) items().stream().filter(i -> i instanceof FishActor).findFirst().get();
        // Drops whatever motion the level start gave the fish and restarts it from 300,300, so the
        // timings below count from a known point.
        fish.clearActions();
        fish.setPosition(300, 300);
        fish.reset();
        seconds(1.1f);
        // After 1.1 s the fish should be 100 to the right of its start; 1.5 s later it should be
        // 100 to the left, within 1 unit each time.
        assertEquals(400, fish.getX(), 1);
        seconds(1.5f);
        assertEquals(200, fish.getX(), 1);
    }

    @Test
    public void timeUpWithTheGoalCompletesTheLevel() {
        // A target of 0 is met at once and the limit is 2 seconds, so six seconds is enough time
        // for the level to end as won.
        play(12, 0, 2, "20,20,5");
        seconds(6);
        assertEquals(13, Game.getData().level.curLevel);
        assertEquals(0, Game.getData().level.gold);
        // The win popup must be on a stage while the revive dialog has no parent.
        assertNotNull(Game.hud().find("win", WinPopup.class).getStage());
        assertNull(Game.hud().find("revive", ReviveDialog.class).getParent());
    }

    @Test
    public void theNextLevelRandomizesOnlyItsOwnSpinners() throws Exception {
        // Places two type 12 items on level 12, then goes through the win popup and the item shop
        // to reach level 13.
        play(12, 0, 2, "20,20,12", "100,20,12");
        seconds(6);
        tap(Game.hud().find("win/btnNext", Actor.class));
        seconds(1);
        tap(Game.hud().find("itemShop/btnNext", Actor.class));
        seconds(3);
        assertEquals(13, LevelBuilder.getInstance().levelId);
        // Reads LevelBuilder's private spinners list; each entry must be an active item of level
        // 13, so none can be left over from level 12.
        Field spinners = LevelBuilder.class.getDeclaredField("spinners");
        spinners.setAccessible(true);
        for (Object spinner : (List<?>) spinners.get(LevelBuilder.getInstance())) assertTrue(items().contains(spinner));
    }

    @Test
    public void timeUpWithoutTheGoalOpensTheRevivePopup() {
        // The target of 100 cannot be reached in 2 seconds with nothing caught, so the level stays
        // 12 and the revive dialog opens.
        play(12, 100, 2, "20,20,5");
        seconds(4);
        assertEquals(12, Game.getData().level.curLevel);
        assertTrue(Game.hud().find("revive", ReviveDialog.class).hasParent());
    }
}
