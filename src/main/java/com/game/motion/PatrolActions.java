/*
 * Moves a fish back and forth as a chain of scene2d actions: move right, pause, mirror, move left,
 * pause, unmirror, then queue a new chain. The targets are read from fish.getOffset() each time
 * patrol builds a sequence, so a changed offset takes effect on the next round. refreshFishImage
 * runs after each move and after each flip, and the pauses are a fixed 0.5 seconds.
 */
package com.game.motion;

import com.badlogic.gdx.math.Interpolation;
import com.game.actor.FishActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class PatrolActions {

    private static PatrolActions instance;

    public PatrolActions() {

    }

    /**
     * Creates the shared instance on the first call. The public constructor still allows other
     * instances to be made.
     */
    public static PatrolActions getInstance() {
        if (instance == null) {
            instance = new PatrolActions();
        }
        return instance;
    }

    private void patrolAgain(final FishActor fish, final float patrolDistance, final float animationDelay, final float moveDuration) {
        patrol(fish, patrolDistance, animationDelay, moveDuration);
    }

    /**
     * The outbound target is start x plus patrolDistance and the return target is start x minus
     * patrolDistance. Each leg takes moveDuration seconds.
     */
    public void patrol(final FishActor fish, final float patrolDistance, final float animationDelay, final float moveDuration) {
        fish.addAction(sequence(
                moveTo(fish.getOffset().x + patrolDistance, fish.getOffset().y, moveDuration, Interpolation.linear),
                run(() -> {
                    fish.refreshFishImage();
                }),
                delay(0.5f), // Pause in place
                run(() -> {
                    fish.setScaleX(-1); // Mirror image
                }),
                run(() -> {
                    fish.refreshFishImage();
                }),
                moveTo(fish.getOffset().x - patrolDistance, fish.getOffset().y, moveDuration, Interpolation.linear),
                run(() -> {
                    fish.refreshFishImage();
                }),
                delay(0.5f),
                run(() -> {
                    fish.setScaleX(1);
                }),
                run(() -> {
                    fish.refreshFishImage();
                }),
                run(() -> {
                    // Adding a fresh sequence from inside the last run step gives an endless
                    // patrol without forever. Each round's actions are built anew while the
                    // previous sequence finishes.
                    patrolAgain(fish, patrolDistance, animationDelay, moveDuration);
                })
        ));
    }
}
