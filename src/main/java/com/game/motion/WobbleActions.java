/*
 * Bobs an item up and down forever, 3 units either side of its offset, taking one second per leg
 * with smoother easing. A random start delay between 0 and 1 second puts items out of step with
 * each other. getInstance creates one shared instance on the first call.
 */
package com.game.motion;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.game.actor.ItemActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class WobbleActions {

    private static WobbleActions instance;

    public WobbleActions() {

    }

    public static WobbleActions getInstance() {
        if (instance == null) {
            instance = new WobbleActions();
        }
        return instance;
    }


    public void wobble(final ItemActor item) {
        float newDuration = 1f;
        float newDelay = MathUtils.random(0.0f, 1.0f);
        // The offset is read once, when wobble is called, so later offset changes do not move the
        // centre of the bob.
        item.addAction(delay(newDelay, forever(
                sequence(
                        moveTo(item.getOffset().x, item.getOffset().y + 3, newDuration, Interpolation.smoother),
                        moveTo(item.getOffset().x, item.getOffset().y - 3, newDuration, Interpolation.smoother)
                )
        )));
    }

}
