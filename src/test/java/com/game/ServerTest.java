package com.game;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;

import com.badlogic.gdx.utils.JsonValue;
import com.game.config.ItemConfig;

import org.junit.Test;

import engine.net.ApiClientImpl;

public class ServerTest extends HeadlessGame {

    @Test
    public void loginGivesANamelessPlayerTheProfileName() {
        ApiClientImpl client = new ApiClientImpl("test", "device-" + System.nanoTime());
        doReturn(client).when(platform).getApiClient();
        new Game(platform).create();
        frames(2);
        assertEquals(Game.getData().profile.name, client.getDisplayName());
    }

    @Test
    public void aCompletedLevelSubmitsTheBestScoreThatTheRankingReceives() {
        Game.getData().profile.bestScore = 4321;
        play(12, ItemConfig.getGold1Point(), 60, "330,300,1");
        throwStraightDown();
        seconds(2);
        JsonValue[] received = new JsonValue[1];
        Game.hud().registerHandler("lBoardHandler", (actor, event, value, data) -> received[0] = (JsonValue) data);
        platform.getApiClient().submitStat("all_time", 0, 100);
        frames(1);
        String me = platform.getApiClient().getId();
        JsonValue row = received[0].child;
        while (!row.getString("PlayFabId").equals(me)) row = row.next;
        assertEquals(4321, row.getInt("StatValue"));
    }
}
