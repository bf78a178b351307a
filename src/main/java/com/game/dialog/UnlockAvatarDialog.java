/*
 * Announces a newly unlocked avatar with three particle bursts, then hands over to the win popup.
 * The "show" event flags a new avatar, bumps ItemConfig.unlockIndex and, for a known avatar id
 * given as the event code, shows its art and name and unlocks it in the inventory. A tap anywhere
 * on the popup sends "ok", which shows the win popup with the level's gold and dismisses this one.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.AvatarDto;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;

import engine.graphics.actor.particle.ParticleActor;
import engine.graphics.actor.particle.ParticlePool;

public class UnlockAvatarDialog extends BasePopup implements EventHandler {

    Image light;
    Label titleLabel;
    Image avatarImage;
    Label avatarName;
    Label subtitle;
    Image tapHint;

    @Override
    public void handleEvent(Actor actor, String event, int code, Object data) {
        switch (event) {
            case "show":

                Game.getData().playData.setNewAvatar(true);
                SoundPlayer.playSound("rd.mp3");
                ItemConfig.unlockIndex++;
                setTouchable(Touchable.disabled);

                // The bursts come from a shared pool: one just below the centre, and two 100 px in
                // from each side and higher up, each scaled four times.
                ParticleActor e = ParticlePool.get("effunlock.p").spawn(this, getWidth() / 2, getHeight() / 2 - 10);
                ParticleActor e2 = ParticlePool.get("effunlock.p").spawn(this, 100, getHeight() / 2 + 50);
                ParticleActor e3 = ParticlePool.get("effunlock.p").spawn(this, getWidth() - 100, getHeight() / 2 + 40);

                e.setScale(4f);
                e2.setScale(4f);
                e3.setScale(4f);

                setTouchable(Touchable.enabled);

                // An id missing from AvatarDto unlocks nothing, and the picture and name from the
                // last unlock stay on screen.
                if (AvatarDto.avatars.containsKey(code)) {
                    avatarImage.setDrawable(new TextureRegionDrawable(Game.getAssets().findRegion("ui", AvatarDto.avatars.get(code).unlock_ava)));
                    avatarName.setText(AvatarDto.avatars.get(code).name);
                    Game.getData().inventory.unlockAvatar(code);
                }

                break;

            case "ok":
                // An existing win popup on the HUD is reused, and a new one is made only if none
                // is found. It is added before this popup is dismissed, so the screen is never
                // left empty between them.
                WinPopup winPopup = Game.hud().findActor("win", WinPopup.class);
                if (winPopup == null) {
                    winPopup = new WinPopup();
                }
                Game.hud().addActorAt(winPopup, 0, 50, Align.center);
                winPopup.animateIn();
                Game.hud().sendEvent("winHandler", "show", Game.getData().level.gold, null);
                dismiss();
                break;
        }
    }

    @Override
    void registerListeners() {
        Game.hud().registerGroup("unlockAvatar", this);
        Game.hud().registerHandler("unAvatarHandler", this);

        // The click is bound to the whole group, so a tap anywhere on the popup counts as "ok".
        Game.hud().bindClick("unlockAvatar", "unAvatarHandler", "ok", 0, null);
    }

    @Override
    void buildLayout() {
        setSize(632, 887);
        setOrigin(Align.center);

        light = ImageBuilder.create().region("light").position(0, -50).scale(1.2f, 1.2f)
                .align(3).parent(this).build();
        ImageBuilder.create().region("popup_unlocked").align(Align.center).parent(this).build();

        titleLabel = LabelBuilder.create().text("AVATAR UNLOCKED").font(TextConstants.font75Name).wrap(true, 600)
                .fontScale(0.6f).position(0, 150).align(3).parent(this).build();

        avatarImage = ImageBuilder.create().region("unlock_ava1").position(-140, -30).align(Align.center).parent(this).build();

        avatarName = LabelBuilder.create().text("").font(TextConstants.font80Name).fontScale(0.35f)
                .wrap(true, 180).position(160, 90).align(Align.center).parent(this).build();

        subtitle = LabelBuilder.create().text("").font(TextConstants.font80Name).fontScale(0.55f)
                .wrap(true, 400).position(0, -330).align(Align.center).parent(this).build();

        tapHint = ImageBuilder.create().region("tap_ctn").position(0, -120).align(5).parent(this).build();
        // Each cycle of the tap hint takes 2.2 s: it holds for 0.7 s, fades out over 0.7 s and
        // fades back in over 0.8 s.
        tapHint.addAction(Actions.forever(Actions.sequence(Actions.delay(0.7f), Actions.fadeOut(0.7f), Actions.fadeIn(0.8f))));

        // rotateBy with no duration turns 2° at once, and forever repeats it every frame, so the
        // spin speed follows the frame rate, for example 120° per second at 60 fps.
        light.addAction(Actions.forever(Actions.rotateBy(2f)));
    }
}
