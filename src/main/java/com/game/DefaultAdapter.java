/*
 * Subclass of GameModule that adds no members of its own.
 */
package com.game;

import engine.game.base.GameModule;

public class DefaultAdapter extends GameModule {
}
