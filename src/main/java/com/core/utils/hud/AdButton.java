package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * A group that finds its descendants by name paths and places children by alignment.
 */
public class AdButton extends Group {

    public AdButton() {
    }

    public AdButton(float width, float height) {
        setSize(width, height);
    }

    /**
     * Positions actor inside a parent of the given size: align picks the parent's edge or centre
     * that the actor's matching edge or centre goes to, and x, y move it from there inward (from
     * the top: down; from the right: left; from a centre: right and up).
     */
    public static void place(Actor actor, float parentWidth, float parentHeight, float x, float y, int align) {
        float px, py;
        if ((align & Align.left) != 0) px = x;
        else if ((align & Align.right) != 0) px = parentWidth - actor.getWidth() - x;
        else px = (parentWidth - actor.getWidth()) / 2f + x;
        if ((align & Align.bottom) != 0) py = y;
        else if ((align & Align.top) != 0) py = parentHeight - actor.getHeight() - y;
        else py = (parentHeight - actor.getHeight()) / 2f + y;
        actor.setPosition(px, py);
    }

    /**
     * Follows a path of child names split by '/', each looked up among the children first and
     * then deeper; null when a name is missing or the actor is not of the given type.
     */
    public <T extends Actor> T find(String path, Class<T> type) {
        Actor current = this;
        for (String name : path.split("/")) {
            if (!(current instanceof Group)) return null;
            current = ((Group) current).findActor(name);
            if (current == null) return null;
        }
        return type.isInstance(current) ? type.cast(current) : null;
    }

    public <T extends Actor> T findChild(String path, Class<T> type) {
        return find(path, type);
    }

    public <T extends Actor> T findActor(String path, Class<T> type) {
        return find(path, type);
    }

    public void placeActor(Actor actor, int align) {
        addActorAt(actor, 0, 0, align);
    }

    public void addActorAt(Actor actor, float x, float y, int align) {
        place(actor, getWidth(), getHeight(), x, y, align);
        addActor(actor);
    }
}
