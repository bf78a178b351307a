/*
 * Holds the settings of one guided stage as public, mutable fields that the stage builders in
 * TutorialStages fill and other code reads. Four constructors take the same eight leading values
 * and differ only in how many of the three trailing flags they accept; any flag not passed stays
 * false. Arrays and objects are stored by reference, so one Array handed to several stages is
 * shared by all of them.
 */
package com.game.item.model;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.utils.Array;

public class LevelStage {

    /**
     * May be null: TutorialStages passes null here for stages that show nothing, so readers must
     * check it, as with the other object fields.
     */
    public EffectCue npc;

    public TutorialBox tutorialBox;

    public Array<ActorLabel> labels;

    public Waypoint hand;

    public Orbit zone;

    public Array<Shape2D> shapes;

    /**
     * Set to -1, -2 or -20 by the shown builders; nothing here limits its range.
     */
    public float angle;

    /**
     * Takes -1, -2, 0.5 and 0.1 in TutorialStages; every constructor stores it as given.
     */
    public float duration;

    public boolean waitForRope;

    public boolean endsTutorial;

    public boolean pause;

    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> labels,
                      Waypoint hand, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean waitForRope,
                      boolean endsTutorial, boolean pause) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.labels = labels;
        this.hand = hand;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.waitForRope = waitForRope;
        this.endsTutorial = endsTutorial;
        this.pause = pause;
    }


    /**
     * pause is not assigned here or in the two shorter constructors, so it keeps Java's default
     * of false. Only the 11-argument form can set it.
     */
    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> labels,
                      Waypoint hand, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean waitForRope,
                      boolean endsTutorial) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.labels = labels;
        this.hand = hand;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.waitForRope = waitForRope;
        this.endsTutorial = endsTutorial;
    }

    /**
     * waitForRope and endsTutorial are set to false explicitly here, the same as their defaults.
     */
    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> labels,
                      Waypoint hand, Orbit zone, Array<Shape2D> shapes, float angle, float duration) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.labels = labels;
        this.hand = hand;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.waitForRope = false;
        this.endsTutorial = false;
    }

    /**
     * Nine-argument form, chosen when one boolean follows duration; endsTutorial is set false and
     * pause keeps its default of false.
     */
    public LevelStage(EffectCue npc, TutorialBox tutorialBox, Array<ActorLabel> labels,
                      Waypoint hand, Orbit zone, Array<Shape2D> shapes, float angle, float duration, boolean waitForRope) {
        this.npc = npc;
        this.tutorialBox = tutorialBox;
        this.labels = labels;
        this.hand = hand;
        this.zone = zone;
        this.shapes = shapes;
        this.angle = angle;
        this.duration = duration;
        this.waitForRope = waitForRope;
        this.endsTutorial = false;
    }


}
