/*
 * Builds the player's character as a 210 by 210 scene2d group that holds a looping Spine skeleton
 * and a hidden particle effect. The skeleton's type and skin come from the SkinDto.skins entry for
 * the profile's characterId. Callers switch the skeleton between looping animations through the
 * play methods, and playBombThenIdle queues a timed return to idle as a group action.
 */
package com.game.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.SkinDto;
import com.core.utils.hud.HudBuilder;
import com.game.Game;

import engine.ui.actors.SpineActor;
import engine.graphics.actor.particle.ParticleActor;
import engine.graphics.actor.particle.ParticlePool;

public class CharacterActor extends Group {

    public CharacterActor() {
        // Expects SkinDto.skins to hold an entry for the current characterId; if it doesn't,
        // skinDto is null and the next line throws.
        SkinDto skinDto = SkinDto.skins.get(Game.getUserData().profile.characterId);

        String sType = skinDto.keychar;
        String skin = skinDto.skin;
        skeleton = HudBuilder.SpineBuilder.create().skeleton(sType).skin(skin).animation("idle").loop(true).build();
        setSize(210, 210);
        setOrigin(Align.center);
        // Centres the skeleton vertically in the 210-high group, so a 100-high skeleton sits at y
        // = 105 - 50 = 55; x is half the skeleton's own width.
        skeleton.setPosition(skeleton.getWidth() / 2,
                getHeight() / 2 - skeleton.getHeight() / 2);
        playIdle();
        addActor(skeleton);
        // The effect is spawned at the group's horizontal centre, 30 units up, and stays hidden
        // until setEffectVisible(true).
        effect = ParticlePool.get("powerup.p").spawn(this, getWidth() / 2, 30);
            effect.setScale(2.4f, 2.2f);
            effect.setVisible(false);
            effect.debug();
    }

    SpineActor skeleton;
    ParticleActor effect;

    private void playBomb() {
        skeleton.setAnimation("nembom", true);
    }

    /**
     * The switch back to idle after 0.3 seconds runs as a group action, so it only happens while
     * this group is being acted on.
     */
    public void playBombThenIdle() {
        addAction(Actions.sequence(
            Actions.run(() -> playBomb()),
            Actions.delay(0.3f),
            Actions.run(this::playIdle)
        ));
    }

    public void playThaDay() {
        skeleton.setAnimation("thaday", true);
    }

    public void playIdle() {
        skeleton.setAnimation("idle", true);
    }

    public void playKeoNang() {
        skeleton.setAnimation("keo_nang", true);
    }

    public void playKeoNhe() {
        skeleton.setAnimation("keo_nhe", true);
    }

    public void playStrong() {
        skeleton.setAnimation("strong", true);
    }

    public void setEffectVisible(boolean show){
        effect.setVisible(show);
    }
}
