package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class EffectCue {
    public String skeleton;
    public Vector2 position;
    public float scale;
    public String animation;

    /**
     * Holds a skeleton with its position, scale and animation. position is stored by reference.
     */
    public EffectCue(String skeleton, Vector2 position, float scale, String animation) {
        this.skeleton = skeleton;
        this.position = position;
        this.scale = scale;
        this.animation = animation;
    }
}
