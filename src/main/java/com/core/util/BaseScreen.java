/*
 * Base for screens that share the single stage held by ScreenSize. Each frame clears to black,
 * advances and draws that stage, then calls the subclass's onUpdate. show forwards to onShow, and
 * switchTo hands another screen to Game.instance.
 */
package com.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.game.Game;

/**
 * A screen drawn through the shared stage of ScreenSize.
 */
public abstract class BaseScreen implements Screen {

    public abstract void onShow();

    public abstract void onUpdate();

    public void switchTo(Screen screen) {
        Game.instance.changeScreen(screen);
    }

    @Override
    public void show() {
        onShow();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        ScreenSize.getStage().act(delta);
        ScreenSize.getStage().draw();
        onUpdate();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the 720x1280 virtual area stays centred after the
        // window changes size.
        ScreenSize.getStage().getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
