package com.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The one stage of the game, on a virtual 720x1280 screen, with a group per Layer.
 */
public class ScreenSize {
    public static final int WIDTH = 720, HEIGHT = 1280;
    static Stage stage;
    static Group[] layers;

    public static void init() {
        stage = new Stage(new FitViewport(WIDTH, HEIGHT));
        layers = new Group[Layer.values().length];
        for (Layer layer : Layer.values()) {
            Group group = new Group();
            group.setSize(WIDTH, HEIGHT);
            group.setName("layer_" + layer.name());
            group.setTouchable(Touchable.childrenOnly);
            stage.addActor(group);
            layers[layer.ordinal()] = group;
        }
    }

    public static int width() {
        return WIDTH;
    }

    public static int getWidth() {
        return width();
    }

    public static int height() {
        return HEIGHT;
    }

    public static int getHeight() {
        return height();
    }

    public static Stage getStage() {
        return stage;
    }

    public static Group getRoot() {
        return stage.getRoot();
    }

    /**
     * Moves the actor into the layer's group, on top of what that layer already holds.
     */
    public static void setLayer(Layer layer, Actor actor) {
        layers[layer.ordinal()].addActor(actor);
    }
}
