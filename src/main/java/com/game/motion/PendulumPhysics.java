package com.game.motion;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.util.SoundPlayer;
import com.game.rope.Hook;
import com.game.config.ItemConfig;

/**
 * Per-frame steps that move the hook along the rope and resize the rope to match. Angles are in
 * degrees and offset by ItemConfig.angleOffset before cos and sin.
 */
public class PendulumPhysics {

    float lastRotation;

    float timer;


    /**
     * Retracts the hook by radius along the rope. When caughtItem is non-null, it is dragged
     * along with it.
     */
    public void swing(Actor caughtItem, Image rope, Hook hookBase, Image hookView, int bonusReward, float ropeLength, Vector2 hookOrigin) {

        // play the winding sound once every 25 calls
        timer += 0.04f;
        if (timer >= 1) {
            SoundPlayer.play("WorkUp.mp3");
            timer = 0;
        }

        float p1, p2;

        // step length along the rope; the reduction is halved when bonusReward is not 0
        float radius;
        if (bonusReward == 0) {
            // For example, rewindSpeed 10 and caughtWeight 4 give radius 6 when bonusReward is 0 and 8
            // otherwise.
            radius = ((ItemConfig.rewindSpeed) - (ItemConfig.caughtWeight));
        } else {
            radius = ((ItemConfig.rewindSpeed) - ((ItemConfig.caughtWeight) / 2));
        }

        // move the hook back along the rope direction
        p2 = hookBase.getX() - radius * (float) Math.cos(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset));
        p1 = hookBase.getY() - radius * (float) Math.sin(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset));

        // using calculated X Y co-ordinate set value
        hookBase.setX(p2);
        hookBase.setY(p1);

        // setting same co-ordinate to Hook image view
        hookView.setX(hookBase.getX());
        hookView.setY(hookBase.getY());

        // setting rope image size according to hook movement

        if (hookBase.getX() > hookOrigin.x) {
            // Half the hook height is used right of hookOrigin and full height elsewhere.
            // At exactly equal x, the full height is used but still multiplied by 1.5 below.
            p1 = hookBase.getHeight() / 2;
        } else {
            p1 = hookBase.getHeight();
        }

        if (hookBase.getX() >= hookOrigin.x) {
            // For example, ropeLength -200 and hook height 40 right of centre give length
            // 200 + 30 = 230.
            p2 = (-ropeLength + p1 * 1.5f);
            rope.setSize(rope.getWidth(), p2);
        } else {
            p2 = (-ropeLength + (p1));
            rope.setSize(rope.getWidth(), p2);
        }

        // adjust player/character according to swing ball
        if (caughtItem != null) {

            caughtItem.setRotation(hookBase.getRotation());

            // getX(Align.center) is the hook's horizontal centre, while getY() is its
            // bottom edge.
            p1 = hookBase.getX(Align.center) - (radius * (float) Math.cos(Math.toRadians(hookBase.getRotation() - ItemConfig.angleOffset)));
            p2 = hookBase.getY() - (radius * (float) Math.sin(Math.toRadians(hookBase.getRotation() - ItemConfig.angleOffset)));

            caughtItem.setX(p1 - caughtItem.getWidth() / 2 - hookBase.getWidth() / 2.2f + hookBase.getHeight() / 2);
            caughtItem.setY(p2 - caughtItem.getHeight() + hookBase.getHeight() / 2.2f);
        }


    }

    /**
     * Extends the hook by ItemConfig.catchSpeed along the rope and re-anchors the rope at
     * ropePivot.
     */
    public void pushForward(Image rope, Hook hookBase, Image hookView, float ropeLength, Vector2 ropePivot) {

        // move the hook outward along the rope direction

        hookBase.setX(hookBase.getX() + ItemConfig.catchSpeed * (float) Math.cos(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        hookBase.setY(hookBase.getY() + ItemConfig.catchSpeed * (float) Math.sin(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        hookView.setX(hookBase.getX());
        hookView.setY(hookBase.getY());

        // keep the rope anchored at the player's center
        rope.setPosition(ropePivot.x - rope.getWidth() / 2, ropePivot.y);

        //find value for required size of rope keeping swing ball origin to center of player
        float p2 = (-ropeLength + (hookBase.getHeight() / 2));

        //set height of rope according to variation in distance of center of player and swing ball
        rope.setSize(rope.getWidth(), p2);
    }

    /**
     * Retracts by the full rewindSpeed, without swing's caughtWeight reduction. On the right side the
     * rope uses p1 * 2, where swing uses 1.5.
     */
    public void pullBack(Image rope, Hook hookBase, Image hookView, float ropeLength, Vector2 ropePivot) {
        //decrease hook ball distance from center making it shorter
        hookBase.setX(hookBase.getX() - ItemConfig.rewindSpeed * (float) Math.cos(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        hookBase.setY(hookBase.getY() - ItemConfig.rewindSpeed * (float) Math.sin(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        hookView.setX(hookBase.getX());
        hookView.setY(hookBase.getY());

        //find value for required size of rope keeping swing ball origin to center of rope
        float p1, p2;

        if (hookBase.getX() > ropePivot.x) {
            p1 = hookBase.getHeight() / 2;
        } else {
            p1 = hookBase.getHeight();
        }

        if (hookBase.getX() >= ropePivot.x) {
            p2 = (-ropeLength + p1 * 2);
            rope.setSize(rope.getWidth(), p2);
        } else {
            p2 = (-ropeLength + (p1));
            rope.setSize(rope.getWidth(), p2);
        }
    }

    public void attachBall(Image rope, Hook hookBase, Image hookView, Image ropeOverlay) {
        //swing rope and rotate, reversing direction at the maximum angle
        if (rope.getRotation() >= ItemConfig.ropeArc / 2 || rope.getRotation() <= -ItemConfig.ropeArc / 2) {
            // Direction flips whenever rotation reaches plus or minus ropeArc / 2, and
            // speedFactor rescales the step (2 with speedFactor 0.9 becomes -1.8). This writes a
            // shared static, so every instance sees it.
            ItemConfig.swingSpeed = (ItemConfig.swingSpeed * -ItemConfig.speedFactor);
        }
        rope.setRotation(lastRotation = rope.getRotation() + ItemConfig.swingSpeed);

        //calculate next location of attached hook and swing ball
        float p1 = rope.getHeight();
        // The hook point is one rope length along the rotated direction, measured from the rope's
        // horizontal centre and top edge.
        float p2 = rope.getX(Align.center) + (p1 * (float) Math.cos(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        float p3 = rope.getY() + rope.getHeight() + (p1 * (float) Math.sin(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));

        //update location of hook and item attached according to the final move of rope
        hookBase.setX(p2 - hookBase.getWidth() / 2);
        hookBase.setY(p3 - hookBase.getHeight() / 2);
        // The hook lags the rope by one swingSpeed step.
        hookBase.setRotation(rope.getRotation() - ItemConfig.swingSpeed);
        hookView.setX(p2 - hookView.getWidth() / 2);
        hookView.setY(p3 - hookView.getHeight() / 2);
        hookView.setRotation(rope.getRotation() - ItemConfig.swingSpeed);
        ropeOverlay.setX(p2 - ropeOverlay.getWidth());
        ropeOverlay.setY(p3 - ropeOverlay.getHeight());
        // The ball lags by two steps: rope at 30 with swingSpeed 2 gives a ball rotation of 26.
        ropeOverlay.setRotation(hookBase.getRotation() - ItemConfig.swingSpeed);
    }

    /**
     * Same placement as attachBall for a fixed angle without advancing the swing. Rotations still
     * subtract the current swingSpeed.
     */
    public void setAngle(Image rope, Hook hookBase, Image hookView, Image ropeOverlay, float angle) {
        //rotate rope to the given angle
        rope.setRotation(angle);

        //calculate next location of attached hook and swing ball
        float p1 = rope.getHeight();
        float p2 = rope.getX(Align.center) + (p1 * (float) Math.cos(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));
        float p3 = rope.getY() + rope.getHeight() + (p1 * (float) Math.sin(Math.toRadians(rope.getRotation() - ItemConfig.angleOffset)));

        //update location of hook and item attached according to the final move of rope
        hookBase.setX(p2 - hookBase.getWidth() / 2);
        hookBase.setY(p3 - hookBase.getHeight() / 2);
        hookBase.setRotation(rope.getRotation() - ItemConfig.swingSpeed);
        hookView.setX(p2 - hookView.getWidth() / 2);
        hookView.setY(p3 - hookView.getHeight() / 2);
        hookView.setRotation(rope.getRotation() - ItemConfig.swingSpeed);
        ropeOverlay.setX(p2 - ropeOverlay.getWidth());
        ropeOverlay.setY(p3 - ropeOverlay.getHeight());
        ropeOverlay.setRotation(hookBase.getRotation() - ItemConfig.swingSpeed);

    }
}
