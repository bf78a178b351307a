package com.game.analytics;

import com.game.Game;

public class Analytics {
    /**
     * Asks the platform to refresh its analytics and remote values.
     */
    public static void init() {
        Game.platform().refresh();
    }
}
