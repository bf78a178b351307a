package com.game.item.model;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.utils.Array;

public class ItemSpawn {
    public EffectCue cue;
    public TutorialBox item;
    public Array<Shape2D> shapes;
    public Array<ActorLabel> labels;
    public Waypoint effect;
    public Orbit orbit;
    public float delay;

    /**
     * The parameters come in a different order from the fields: labels before effect, and shapes
     * after orbit. Take care to keep arguments in this order at call sites.
     */
    public ItemSpawn(EffectCue cue, TutorialBox item, Array<ActorLabel> labels, Waypoint effect, Orbit orbit, Array<Shape2D> shapes, float delay) {
        this.cue = cue;
        this.item = item;
        this.labels = labels;
        this.effect = effect;
        this.orbit = orbit;
        this.shapes = shapes;
        this.delay = delay;
    }
}
