package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.game.play.GameplayScreen;

import org.junit.Test;

public class StartTest extends HeadlessGame {
    @Test
    public void startsIntoTheFirstLevel() {
        GameplayScreen screen = untilPlaying();
        assertNotNull(screen.board);
    }
}
