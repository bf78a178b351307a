/*
 * Builds the scripted tutorial sequences as ObjectMaps from stage number, starting at 1, to
 * LevelStage, with one static method per sequence. Each call creates new objects, so maps from
 * separate calls are independent, but within one map some Arrays are reused by several stages. The
 * number of arguments in each LevelStage call decides which flags are set: eight leave all three
 * false and eleven also set pause. Many stages pass null for the cue, box, labels, Waypoint or
 * shapes, and one passes null for the Orbit too, so whatever steps through these maps has to
 * handle null in each of those fields.
 */
package com.game.item.model;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.util.ScreenSize;
import com.game.config.TextConstants;

public class TutorialStages {

    public static ObjectMap<Integer, LevelStage> introStages() {

        ObjectMap<Integer, LevelStage> stages = new ObjectMap<Integer, LevelStage>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        // Shared by stages 1, 2 and 3 below; a change to this Array reaches all three.
        labels.add(new ActorLabel(null, new Vector2(0, 0), "character"));

        // Empty, so stage 1 has no shapes while still passing a non-null Array.
        Array<Shape2D> shapes = new Array<Shape2D>();

        stages.put(1, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, TextConstants.welcomeText),
                labels,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                shapes,
                -1, -1
        ));

        Array<Shape2D> shapes2 = new Array<Shape2D>();

        // libGDX Circle(x, y, radius): centered at (220, 615) with radius 80.
        shapes2.add(new Circle(220, 615, 80));

        // angle is -20 here against -1 in stage 1; the Waypoint x is width/2 - 100, for example
        // 260 on a 720-wide screen.
        stages.put(2, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "Touch to grab"),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f - 100, 690), 30),
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                shapes2,
                -20, -1
        ));

        // Stage 3 passes null for npc, box and shapes, so code reading these stages must accept
        // null there. The nine arguments select the waitForRope constructor.
        stages.put(3, new LevelStage(
                null,
                null,
                labels,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, -2, true
        ));

        Array<Shape2D> shapes3 = new Array<Shape2D>();

        // Rectangle(x, y, width, height): this one spans x 80 to 320 and y 20 to 80.
        shapes3.add(new Rectangle(80, 20, 240, 60));
        shapes3.add(new Circle(60, 55, 45));
        // Starts a second circle-and-rectangle pair: the circle is centered at (460, 55) with
        // radius 45 and the rectangle below spans x 460 to 590 and y 30 to 80.
        shapes3.add(new Circle(460, 55, 45));
        shapes3.add(new Rectangle(460, 30, 130, 50));

        // labels is null here, unlike stages 1 to 3, and duration is -2.
        stages.put(4, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "Try to hit the target to pass the level before time runs out."),
                null,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                shapes3,
                -2, -1
        ));


        return stages;

    }

    public static ObjectMap<Integer, LevelStage> stoneStages() {

        ObjectMap<Integer, LevelStage> stages = new ObjectMap<Integer, LevelStage>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "character"));

        Array<Shape2D> shapes = new Array<Shape2D>();
        shapes.add(new Circle(350, 485, 60));

        // A single-stage map; the Waypoint x is the screen's horizontal middle, for example 360 on
        // a 720-wide screen.
        stages.put(1, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "Stone are slow to pull but not valuable. Try not to grab them first!"),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f, 590), 30),
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                shapes,
                -2, -1
        ));

        return stages;

    }

    public static ObjectMap<Integer, LevelStage> bombStages() {

        ObjectMap<Integer, LevelStage> stages = new ObjectMap<Integer, LevelStage>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "character"));

        Array<Shape2D> shapes = new Array<Shape2D>();
        // Center (355, 575), radius 70.
        shapes.add(new Circle(355, 575, 70));

        stages.put(1, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "Pull this first."),
                labels,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 20, 690), 30),
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                shapes,
                -2, -1
        ));


        // Eight arguments, so all flags are false; only the Orbit is set and duration is 0.5.
        stages.put(2, new LevelStage(
                null,
                null,
                null,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, .5f
        ));

        // Like stage 2 but with duration 0.1 and waitForRope true through the nine-argument form.
        stages.put(3, new LevelStage(
                null,
                null,
                null,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, .1f, true
        ));


        Array<Shape2D> shapes2 = new Array<Shape2D>();
        shapes2.add(new Circle(570, 230, 70));

        // The Orbit y follows screen height (height - 290, which is 990 on a 1280-high screen)
        // while the circle in shapes2 stays at the fixed (570, 230). The Waypoint's second
        // argument is -30 here, as in timeUpStages stage 2, against 30 elsewhere in this file.
        stages.put(4, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "Tap to use bomb."),
                null,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 170, 430), -30),
                new Orbit(new Vector2(510, ScreenSize.height() - 290), 120, 120),
                shapes2,
                -1, -1
        ));

        // Ten arguments pick the constructor that also sets endsTutorial, here true together with
        // waitForRope.
        stages.put(5, new LevelStage(
                null,
                null,
                null,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, -1, true, true
        ));


        // Five stages; stage 5 is the only one in this class with endsTutorial true.
        return stages;

    }

    /**
     * Every stage here uses the 11-argument constructor with pause set to true.
     */
    public static ObjectMap<Integer, LevelStage> timeUpStages() {

        ObjectMap<Integer, LevelStage> stages = new ObjectMap<Integer, LevelStage>();

        Array<ActorLabel> labels = new Array<ActorLabel>();

        labels.add(new ActorLabel(null, new Vector2(0, 0), "character"));

        // Every field that can hold an object is null, the Orbit included; only the flags and the
        // two -1 values carry information.
        stages.put(1, new LevelStage(
                null,
                null,
                null,
                null,
                null,
                null,
                -1, -1, false, false, true
        ));

        stages.put(2, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "You are out of time! Click here to get more 30 seconds"),
                null,
                new Waypoint(new Vector2(ScreenSize.width() / 2f + 100, ScreenSize.height() / 2f + 180), -30),
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, -1, false, false, true
        ));

        // Third and last stage; like stage 2 it has no Waypoint and no shapes.
        stages.put(3, new LevelStage(
                new EffectCue("npc_sea", new Vector2(600, -20), .7f, "idle"),
                new TutorialBox("tutorial_box", new Vector2(0, 5), 500, 202, "{COLOR=#ff0000}Be careful, if you fail you will be starting all over again at level 1"),
                null,
                null,
                new Orbit(new Vector2(0, 0), ScreenSize.width(), ScreenSize.height()),
                null,
                -1, -1, false, false, true
        ));



        return stages;

    }




}
