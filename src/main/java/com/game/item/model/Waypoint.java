package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class Waypoint {

    public Vector2 point;
    public float length;
    public float progress;

    /**
     * progress starts at -1 and stays there until something sets it.
     */
    public Waypoint(Vector2 point, float length) {
        this.point = point;
        this.length = length;
        this.progress = -1;
    }
}
