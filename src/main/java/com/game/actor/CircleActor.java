/*
 * An item actor centred on its origin, whose collision circle of radius 70 is built on demand.
 */
package com.game.actor;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.game.rope.RopeLevel;

public class CircleActor extends ItemActor {

  Circle bounds;

    public CircleActor(RopeLevel l, int _type, float x, float y)
    {
        super(l, _type, x, y);
        setOrigin( Align.center);
    }


    public Circle getBounds() {
        return this.bounds;
    }

    /**
     * Uses the centre at call time and does not follow later moves; getBounds returns null until
     * this runs.
     */
    public void initBounds() {
        this.bounds = new Circle(getX(Align.center), getY(Align.center), 70);
    }
}
