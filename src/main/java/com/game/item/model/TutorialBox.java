package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

/**
 * The text box of a tutorial step: background region, bottom-left position, size and text.
 */
public class TutorialBox {
    public String background;
    public Vector2 position;
    public float width;
    public float height;
    public String text;

    public TutorialBox(String background, Vector2 position, float width, float height, String text) {
        this.background = background;
        this.position = position;
        this.width = width;
        this.height = height;
        this.text = text;
    }
}
