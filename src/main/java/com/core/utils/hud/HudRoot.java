package com.core.utils.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.utils.hud.handler.EventHandler;

/**
 * The screen-sized HUD: a registry of named groups (popups, bars) and of named event handlers,
 * with clicks bound to handler events.
 */
public class HudRoot extends AdButton {
    final ObjectMap<String, Actor> groups = new ObjectMap<>();
    final ObjectMap<String, EventHandler> handlers = new ObjectMap<>();

    public HudRoot(float width, float height) {
        super(width, height);
    }

    public void registerGroup(String name, Actor group) {
        group.setName(name);
        groups.put(name, group);
    }

    public void registerHandler(String name, EventHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * A click on the actor at path calls the handler's handleEvent with that actor and the given
     * event, value and data; it replaces the actor's earlier binding. The path starts with a
     * registered group's name or a child's name.
     */
    public void bindClick(String path, String handler, String event, int value, Object data) {
        Actor actor = find(path, Actor.class);
        if (actor == null) return;
        for (EventListener listener : actor.getListeners())
            if (listener instanceof Binding) actor.removeListener(listener);
        actor.addListener(new Binding() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                EventHandler h = handlers.get(handler);
                if (h != null) h.handleEvent(actor, event, value, data);
                e.stop();
            }
        });
    }

    static class Binding extends ClickListener {
    }

    /**
     * Calls the named handler; an unknown name is ignored.
     */
    public void sendEvent(String handler, String event, int value, Object data) {
        EventHandler h = handlers.get(handler);
        if (h != null) h.handleEvent(null, event, value, data);
    }

    /**
     * Registered groups first, then the path among the children, then on the whole stage.
     */
    @Override
    public <T extends Actor> T find(String path, Class<T> type) {
        int slash = path.indexOf('/');
        Actor group = groups.get(slash < 0 ? path : path.substring(0, slash));
        if (group == null) {
            T found = super.find(path, type);
            // An actor that ScreenSize.setLayer moved out of the HUD into another layer is found there.
            if (found == null && getStage() != null) {
                Actor current = getStage().getRoot();
                for (String name : path.split("/"))
                    current = current instanceof Group ? ((Group) current).findActor(name) : null;
                if (type.isInstance(current)) found = type.cast(current);
            }
            return found;
        }
        if (slash < 0) return type.isInstance(group) ? type.cast(group) : null;
        return group instanceof AdButton ? ((AdButton) group).find(path.substring(slash + 1), type) : null;
    }

    public <T extends Actor> T getGroup(String path, Class<T> type) {
        return find(path, type);
    }

    public <T extends Actor> T findPopup(String path, Class<T> type) {
        return find(path, type);
    }

    public <T extends Actor> T getActor(String path, Class<T> type) {
        return find(path, type);
    }

    public void addPopup(Actor actor, float x, float y, int align) {
        addActorAt(actor, x, y, align);
    }

    public void showPopup(Actor actor, int align) {
        addPopup(actor, 0, 0, align);
    }
}
