/*
 * Plays whole levels headless and checks what follows their end: the win popup and its rewards,
 * the level 10 skin unlock, paid and refused revives, game over with its interstitial, and the
 * notice past the last level. Levels are set up through play with remote level data, and popups
 * are found by name through the HUD.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.config.ItemConfig;
import com.game.dialog.GameOverPopup;
import com.game.dialog.NotifyDialog;
import com.game.dialog.ReviveDialog;
import com.game.dialog.UnlockSkinPopup;
import com.game.dialog.WinPopup;
import com.game.gameplay.LevelBuilder;
import com.game.gameplay.LevelController;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LevelEndTest extends HeadlessGame {

    /**
     * A popup counts as shown only while it is attached to a stage; a popup that was found but
     * removed is not.
     */
    static boolean shown(Actor popup) {
        return popup != null && popup.getStage() != null;
    }

    /** Plays the level with one gold worth its target, catches it and waits for the popups. */
    void winLevel(int level) {
        // One gold of type 1 at 330,300, with a target equal to its points, so catching it
        // completes the level within the 60 seconds.
        play(level, ItemConfig.getGold1Point(), 60, "330,300,1");
        throwStraightDown();
        seconds(3);
    }

    @Test
    public void aCompletedLevelShowsTheWinPopupWithItsGold() {
        // Level 12 is not in the unlock table (10 to 55 in steps of 5), so the win popup comes
        // with no unlock before it.
        winLevel(12);
        WinPopup win = Game.hud().find("win", WinPopup.class);
        assertTrue(shown(win));
        assertEquals(13, Game.getData().level.curLevel);
        assertEquals(ItemConfig.getGold1Point(), Game.getData().level.gold);
        assertEquals("" + ItemConfig.getGold1Point(), win.find("gold", Label.class).getText().toString());
    }

    @Test
    public void nextLevelPaysTheWinCoinsAndLoadsTheNextLevel() {
        winLevel(4);
        Game.getData().profile.tutorial = 4;
        tap(Game.hud().find("win/btnNext", Actor.class));
        seconds(3);
        // Money equals one coin reward, so on a fresh session the Next tap pays it exactly once.
        assertEquals(ItemConfig.getCoinReward(), Game.getData().profile.money);
        assertEquals(5, LevelBuilder.getInstance().levelId);
        assertFalse(shown(Game.hud().find("win", WinPopup.class)));
    }

    @Test
    public void theLevelTenUnlockShowsSkinTwoThenTheWinPopup() {
        winLevel(10);
        UnlockSkinPopup unlock = Game.hud().find("unlockSkin", UnlockSkinPopup.class);
        assertTrue(shown(unlock));
        // Level 10 unlocks skin 2 (10 / 10 + 1) and also selects it as the character.
        assertTrue(Game.getData().inventory.charIsUnlock(2));
        assertEquals(2, Game.getData().profile.characterId);
        // Until the unlock popup is tapped, the win popup is not merely hidden but cannot be found
        // in the HUD at all.
        assertNull(Game.hud().find("win", WinPopup.class));
        tap(unlock);
        frames(2);
        assertTrue(shown(Game.hud().find("win", WinPopup.class)));
    }

    /** Runs out of time on level 12 without its goal, with this much money. */
    ReviveDialog timeOut(int money) {
        // Target 1000 with a one-second timer and a single item that is never caught, so the time
        // runs out short of the goal.
        play(12, 1000, 1, "20,20,5");
        Game.getData().profile.money = money;
        seconds(3);
        ReviveDialog revive = Game.hud().find("revive", ReviveDialog.class);
        assertTrue(shown(revive));
        assertEquals(0, board.getSecondsLeft());
        return revive;
    }

    @Test
    public void aPaidReviveTakesItsCoinsAndRestartsTheTimer() {
        timeOut(ItemConfig.getCoinRevive() + 5);
        tap(Game.hud().find("revive/btnRevive", Actor.class));
        seconds(2);
        // Starting with the revive price plus 5 coins, paying leaves exactly 5.
        assertEquals(5, Game.getData().profile.money);
        assertFalse(board.finished);
        // The timer restarts at the revive time, less at most the two seconds waited since.
        assertTrue(board.getSecondsLeft() >= ItemConfig.getReviveTime() - 2);
    }

    @Test
    public void withTooFewCoinsNoReviveIsTaken() {
        ReviveDialog revive = timeOut(ItemConfig.getCoinRevive() - 1);
        // Tapped twice while one coin short: neither tap charges or counts a revive, and the level
        // stays finished with the dialog still up.
        tap(Game.hud().find("revive/btnRevive", Actor.class));
        seconds(2);
        tap(Game.hud().find("revive/btnRevive", Actor.class));
        assertEquals(ItemConfig.getCoinRevive() - 1, Game.getData().profile.money);
        assertEquals(0, LevelController.getInstance().getReviveCount());
        assertTrue(shown(revive));
        assertTrue(board.finished);
    }

    @Test
    public void closingTheReviveEndsOnGameOverAndReplayReturnsToLevelOne() {
        ReviveDialog revive = timeOut(200);
        // With no reward ready, closing the revive falls back to an interstitial, which the spy
        // verifies was requested.
        doReturn(false).when(platform).isRewardReady(); // only an interstitial is loaded
        tap(Game.hud().find("revive/btnX", Actor.class));
        seconds(2);
        verify(platform).showInterstitial(any(), any());
        GameOverPopup gameOver = Game.hud().find("gameOver", GameOverPopup.class);
        assertTrue(shown(gameOver));
        assertEquals("200", gameOver.find("gold", Label.class).getText().toString()); // counted up to the money, no further

        List<String> ran = new ArrayList<>();
        doReturn(false).when(platform).isInterstitialReady();
        // With neither ad ready, only the fallback has run when checked one frame later.
        revive.runAdOrFallback(() -> ran.add("ad"), () -> ran.add("fallback"));
        frames(1);
        assertEquals(List.of("fallback"), ran);
        tap(gameOver.find("replay", Actor.class));
        seconds(3);
        assertEquals(1, Game.getData().level.curLevel);
        assertEquals(1, LevelBuilder.getInstance().levelId);
        assertFalse(shown(gameOver));
    }

    @Test
    public void pastTheLastLevelTheNotifyRestartReturnsToLevelOne() {
        // One past the last level shows the notify dialog; its restart sets level 1 and builds a
        // board for it.
        Game.getData().level.curLevel = ItemConfig.getMaxLevel() + 1;
        untilPlaying();
        NotifyDialog notify = Game.hud().find("notify", NotifyDialog.class);
        assertTrue(shown(notify));
        tap(notify.find("restart", Actor.class));
        seconds(3);
        assertEquals(1, Game.getData().level.curLevel);
        assertNotNull(Game.gameScreen().board);
        assertEquals(1, LevelBuilder.getInstance().levelId);
    }
}
