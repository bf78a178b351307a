package com.game.actor;

import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.HudBuilder;
import com.game.motion.PatrolActions;
import com.game.rope.RopeLevel;

import engine.ui.actors.SpineActor;

//fish actor cho con ca
public class FishActor extends ItemActor {

    float patrolDistance;
    float animationDelay;
    float moveDuration;

    public FishActor(RopeLevel level, int _type, float x, float y,
        float patrolDistance, float animationDelay, float moveDuration, int maxHeight) {
        super(level, _type, x, y);
        this.patrolDistance = patrolDistance;
        this.animationDelay = animationDelay;
        this.moveDuration = moveDuration;

        // The static icon is hidden, and the fish is drawn by the fishSkeleton instead.
        this.icon.setVisible(false);
        // This runs after the patrol fields are set, because reset starts the
        // patrol from them.
        reset();
        setOrigin(Align.center);
    }

    @Override
    public void reset() {
        super.reset();

        refreshFishImage();
        PatrolActions.getInstance().patrol(this, patrolDistance, animationDelay, moveDuration);
    }

    SpineActor fishSkeleton;

    public void refreshFishImage() {
        // The old skeleton is removed before a new one is built, so repeated resets don't stack
        // copies.
        if (fishSkeleton != null) {
            fishSkeleton.remove();
        }

        // Only type 7 (fish2) and type 6 (fish1) build a new skeleton.
        switch (type) {
            case 7:
                fishSkeleton = HudBuilder.SpineBuilder.create().skeleton("fish").animation("fish2").loop(true).position(35, 25).build();
                break;
            case 6:
                fishSkeleton = HudBuilder.SpineBuilder.create().skeleton("fish").animation("fish1").loop(true).position(35, 25).build();
                break;
        }
        addActor(fishSkeleton);
    }
    
}
