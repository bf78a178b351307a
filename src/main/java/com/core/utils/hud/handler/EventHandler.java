package com.core.utils.hud.handler;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Receives the named events that HudRoot routes: clicks bound with bindClick and events sent by
 * name. actor is the clicked actor, or null for a sent event.
 */
public interface EventHandler {
    void handleEvent(Actor actor, String event, int value, Object data);
}
