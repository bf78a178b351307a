package com.game.item.model;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.utils.Array;

public class ItemSpawn {
    public EffectCue npc;
    public TutorialBox tutorialBox;
    public Array<Shape2D> shapes;
    public Array<ActorLabel> labels;
    public Waypoint hand;
    public Orbit zone;
    public float delay;

    /**
     * The parameters come in a different order from the fields: labels before hand, and shapes
     * after zone. Take care to keep arguments in this order at call sites.
     */
    public ItemSpawn(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> labels, Waypoint hand, Orbit zone, Array<Shape2D> shapes, float delay) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.labels = labels;
        this.hand = hand;
        this.zone = zone;
        this.shapes = shapes;
        this.delay = delay;
    }
}
