// Stand-in host for the phone: opens the game in a desktop window (the game's virtual screen is
// 720x1280, shown scaled) with the DesktopPlatform stand-in.
package com.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.Game;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Rope Hook");
        config.setWindowedMode(540, 960);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Game(new DesktopPlatform()), config);
    }
}
