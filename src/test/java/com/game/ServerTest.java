/*
 * Tests the game's use of the online client. An ApiClientImpl with a fresh device id replaces the
 * mock platform's client before the game is created, and the checks cover the name it logs in with
 * and the best score ranked after the in-memory preferences are wiped and the game restarted.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.hud.HudGrid;
import com.game.config.ItemConfig;

import org.junit.Test;

import java.lang.reflect.Field;

import engine.net.ApiClientImpl;

public class ServerTest extends HeadlessGame {

    @Test
    public void loginGivesANamelessPlayerTheProfileName() {
        // The nanoTime suffix gives each run a device id the server has not seen.
        ApiClientImpl client = new ApiClientImpl("test", "device-" + System.nanoTime());
        // The stub must be in place before create, so that login uses this client.
        doReturn(client).when(platform).getApiClient();
        new Game(platform).create();
        frames(2);
        assertEquals(Game.getData().profile.name, client.getDisplayName());
    }

    @Test
    public void theBestScoreOfAWonLevelIsRankedAfterARestart() throws Exception {
        // The stored best score is 4321, higher than anything this level can pay.
        Game.getData().profile.bestScore = 4321;
        // The target equals one gold's points, so the single throw wins the level.
        play(12, ItemConfig.getGold1Point(), 60, "330,300,1");
        throwStraightDown();
        seconds(2);

        // HeadlessApplication keeps preferences in a private map; emptying it forces start() to
        // read back only what was written to storage.
        Field cache = HeadlessApplication.class.getDeclaredField("preferences");
        cache.setAccessible(true);
        ((ObjectMap<?, ?>) cache.get(Gdx.app)).clear(); // the program ends: nothing stays in memory
        start();
        // A 1 second level with a target of 1000 is lost, which leads through the revive popup to
        // game over and its rank button.
        play(12, 1000, 1, "20,20,5");
        seconds(3);
        tap(Game.hud().find("revive/btnX", Actor.class));
        seconds(2);
        tap(Game.hud().find("gameOver/rank", Actor.class));
        seconds(1);

        HudGrid grid = Game.hud().find("leaderBoard/grid", HudGrid.class);
        // The top row must be the player, ranked with the best score 4321.
        assertEquals("You", grid.find("0/name", Label.class).getText().toString());
        assertEquals("4321", grid.find("0/score", Label.class).getText().toString());
    }
}
