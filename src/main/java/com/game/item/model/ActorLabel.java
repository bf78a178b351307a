/*
 * Plain holder linking a name and an optional color string to a target actor and an offset; both
 * constructors store the given references as is.
 */
package com.game.item.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorLabel {
    public Actor target;
    public Vector2 offset;
    public String name;
    public String color;

    /**
     * This form leaves color null.
     */
    public ActorLabel(Actor target, Vector2 offset, String name) {
        this.target = target;
        this.offset = offset;
        this.name = name;
        this.color = null;
    }
    /**
     * Same as the three-argument form but with an explicit color, which may also be null.
     */
    public ActorLabel(Actor target, Vector2 offset, String name, String color) {
        this.target = target;
        this.offset = offset;
        this.name = name;
        this.color = color;
    }
}
