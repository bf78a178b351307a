package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class Orbit {
    public Vector2 center;
    public float radius;
    public float angle;

    /**
     * center is stored by reference, so changes to the caller's vector move the orbit.
     */
    public Orbit(Vector2 center, float radius, float angle) {
        this.center = center;
        this.radius = radius;
        this.angle = angle;
    }
}
