package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class Waypoint {

    public Vector2 point;
    public float rotation;
    public float delay;

    /**
     * delay starts at -1 and stays there until something sets it.
     */
    public Waypoint(Vector2 point, float rotation) {
        this.point = point;
        this.rotation = rotation;
        this.delay = -1;
    }
}
