package com.game.item.model;

import com.badlogic.gdx.math.Vector2;

public class EffectCue {
    public String name;
    public Vector2 position;
    public float duration;
    public String sound;

    /**
     * Holds a named effect with its position, duration and sound. position is stored by reference.
     */
    public EffectCue(String name, Vector2 position, float duration, String sound) {
        this.name = name;
        this.position = position;
        this.duration = duration;
        this.sound = sound;
    }
}
