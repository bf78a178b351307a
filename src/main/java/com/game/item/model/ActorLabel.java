package com.game.item.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorLabel {
    public Actor target;
    public Vector2 offset;
    public String text;
    public String tooltip;

    /**
     * This form leaves tooltip null.
     */
    public ActorLabel(Actor target, Vector2 offset, String text) {
        this.target = target;
        this.offset = offset;
        this.text = text;
        this.tooltip = null;
    }
    /**
     * target and offset are stored by reference. offset is the caller's vector, not a copy.
     */
    public ActorLabel(Actor target, Vector2 offset, String text, String tooltip) {
        this.target = target;
        this.offset = offset;
        this.text = text;
        this.tooltip = tooltip;
    }
}
