/*
 * Moves its actor clockwise around a center it keeps by reference, setting the position each
 * frame, and reports done once the actor nears the point opposite its start.
 */
package com.game.effects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

public class CircleOrbitAction extends Action {
    private float angle;
    private float radius;
    private float angularSpeed;
    private float timeScale;
    private Vector2 center;

    public  CircleOrbitAction(float radius, float angularSpeed, Vector2 center){
        this.radius = radius;
        this.angularSpeed = angularSpeed;
        this.timeScale = 1;
        this.center = center;
    }

    @Override
    public boolean act(float delta) {
        // With angularSpeed 9 the phase drops 9 radians a second, so the half turn ends after
        // about 0.33 s.
        angle -= timeScale*delta;
        actor.setX(center.x + radius* MathUtils.cos(angularSpeed*angle));
        actor.setY(center.y + radius*MathUtils.sin(angularSpeed*angle));
        //stop after half a turn, opposite the starting point
        return MathUtils.cos(angularSpeed*angle) < -0.99f;
    }
}
