package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A button built by ButtonBuilder: a background image, an optional label and an optional badge.
 */
public class HudButton extends AdButton {
    Image image, badge;
    Label label;

    public Image getImage() {
        return image;
    }

    public Image getBadge() {
        return badge;
    }

    public void setText(String text) {
        if (label != null) label.setText(text);
    }
}
