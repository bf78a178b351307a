/*
 * Handles server replies by their cmd field. It logs in through the platform's ApiClient as soon
 * as it is constructed, so Game.platform must already be set. After login it fills an empty
 * display name from the saved profile name, and it forwards leaderboard data to the HUD's
 * lBoardHandler.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;

import engine.net.ApiClient;
import engine.net.MessageHandler;

public class ServerMessageHandler implements MessageHandler {
    ApiClient apiClient;

    public ServerMessageHandler() {
        apiClient = Game.platform.getApiClient();
        apiClient.login();
    }

    @Override
    public void onMessage(JsonValue data) {
        String cmd = data.getString("cmd");
        // cmd values not listed here are ignored.
        switch (cmd) {
            case "LoginWithAndroidDeviceID":
                if (apiClient.getDisplayName().equals("")) {
                    apiClient.setDisplayName(Game.getData().profile.name);
                }
                break;

            case "UpdateUserTitleDisplayName":
                Gdx.app.log("a", "change name success");
                break;

            case "GetLeaderboard":
                Game.hud().sendEvent("lBoardHandler", "load", 0,data.get("data").get("Leaderboard"));
                break;
        }
    }
}
