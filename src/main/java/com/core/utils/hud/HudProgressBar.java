/*
 * Shows a value through the width of a fill image laid over a background. The fill's width at
 * construction counts as full, and setPercent scales the fill to that share, either at once or
 * over 0.3 seconds.
 */
package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A background with a fill image whose width shows a percent from 0 to 100.
 */
public class HudProgressBar extends AdButton {
    Image background, fill;
    float fullWidth;

    public HudProgressBar(Image background, Image fill, float fillX, float fillY) {
        this.background = background;
        this.fill = fill;
        // Read before anything changes the fill, so it holds the 100 percent width.
        fullWidth = fill.getWidth();
        setSize(background.getWidth(), background.getHeight());
        addActor(background);
        fill.setPosition(fillX, fillY);
        addActor(fill);
    }

    public void setPercent(float percent, boolean animate) {
        // The percent is clamped to 0..100: with fullWidth 400, a value of 25 gives 100 and a
        // value of 150 gives 400.
        float width = fullWidth * Math.max(0, Math.min(percent, 100)) / 100f;
        // Stops any resize still running, so the latest value is the one that ends up shown.
        fill.clearActions();
        if (animate) fill.addAction(Actions.sizeTo(width, fill.getHeight(), 0.3f));
        else fill.setWidth(width);
    }
}
