package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class Orbit {
    public Vector2 position;
    public float width;
    public float height;

    /**
     * position is stored by reference, so changes to the caller's vector move the orbit.
     */
    public Orbit(Vector2 position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }
}
