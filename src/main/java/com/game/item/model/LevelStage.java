package com.game.item.model;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.utils.Array;

/**
 * Mutable holder for one tutorial step. The constructors keep the passed arrays and objects by
 * reference, so a change to a shared labels or shapes array shows up in every stage built from it.
 */
public class LevelStage {

    public EffectCue npc;

    public TutorialBox tutorialBox;

    public Array<ActorLabel> items;

    public Waypoint target;

    public Orbit zone;

    public Array<Shape2D> shapes;

    public float angle;

    public float duration;

    public boolean skipIntro;

    public boolean hideHud;

    public boolean finished;

    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> items,
                      Waypoint target, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean skipIntro,
                      boolean hideHud, boolean finished) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.items = items;
        this.target = target;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.skipIntro = skipIntro;
        this.hideHud = hideHud;
        this.finished = finished;
    }


    /**
     * finished is not assigned here or in the two shorter constructors, so it keeps Java's default
     * of false. Only the 11-argument form can set it.
     */
    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> items,
                      Waypoint target, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean skipIntro,
                      boolean hideHud) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.items = items;
        this.target = target;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.skipIntro = skipIntro;
        this.hideHud = hideHud;
    }

    /**
     * skipIntro and hideHud are set to false explicitly here, the same as their defaults.
     */
    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> items,
                      Waypoint target, Orbit zone, Array<Shape2D> shapes, float angle, float duration) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.items = items;
        this.target = target;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.skipIntro = false;
        this.hideHud = false;
    }

    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> items,
                      Waypoint target, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean skipIntro) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.items = items;
        this.target = target;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.skipIntro = skipIntro;
        this.hideHud = false;
    }


}
