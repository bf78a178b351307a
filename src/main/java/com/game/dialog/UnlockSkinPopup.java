/*
 * Announces a newly unlocked skin and hands off to whichever popup comes next. It reuses the
 * unlock panel and rotating light, with the skin preview left of centre and its name to the right,
 * and registerListeners routes taps on the whole popup to "ok". A "show" event, with a skin id and
 * an UnlockDto, sets the new-skin flag, plays sound and particles, raises ItemConfig.unlockIndex
 * and fills the preview. "ok" requests the next unlock from LevelController while packs remain,
 * else opens the avatar dialog or the win popup, then dismisses itself.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.SkinDto;
import com.core.model.dto.UnlockAvatarDto;
import com.core.model.dto.UnlockDto;
import com.core.util.SoundPlayer;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;
import com.game.gameplay.LevelController;
import engine.graphics.actor.particle.ParticleActor;
import engine.graphics.actor.particle.ParticlePool;

public class UnlockSkinPopup extends BasePopup implements EventHandler {

  Label nameLabel;
  Label descLabel;
  Label titleLabel;
  Image skinImage;
  Image lightImage;
  Image tapImage;

  /**
   * Stays null until a "show" event stores the UnlockDto that "ok" later reads.
   */
  UnlockDto unlockDto;


  @Override
  void buildLayout() {
    this.setSize(632, 887);
    // Centred so animateIn scales the 632x887 panel out from its middle.
    this.setOrigin(Align.center);
    lightImage = ImageBuilder.create().region("light")
      .offset(0, -50).scale(1.2f, 1.2f)
      .align(Align.center | Align.top)
      .addTo(this).build();
    ImageBuilder.create().region("popup_unlocked")
      .align(Align.center)
      .addTo(this).build();
    titleLabel = LabelBuilder.create().text("SKIN UNLOCKED").font(TextConstants.font75Name).wrap(true, 600).scale(0.75f).offset(0, 150).align(Align.center | Align.top).addTo(this).build();
    // Offset 140 left of centre while nameLabel sits 160 right of it, so preview and name appear
    // side by side.
    skinImage = ImageBuilder.create().region("unlock_skin1").offset(-140, -30).align(Align.center).addTo(this).build();
    nameLabel = LabelBuilder.create().text("").font(TextConstants.font80Name).scale(0.35f).wrap(true, 250).offset(160, 100).align(Align.center).addTo(this).build();
    descLabel = LabelBuilder.create().text("").font(TextConstants.font80Name).scale(0.4f).wrap(true, 400).offset(0, -325).align(Align.center).addTo(this).build();
    tapImage = ImageBuilder.create().region("tap_ctn").offset(0, -120).align(Align.center | Align.bottom).addTo(this).build();
    // Tap prompt blinks forever: waits 0.7 s, fades out over 0.7 s, fades in over 0.8 s.
    tapImage.addAction(Actions.forever(
      Actions.sequence(
        Actions.delay(0.7f),
        Actions.fadeOut(0.7f),
        Actions.fadeIn(0.8f)
      )
    ));

    // With no duration the 2-degree turn completes each frame and forever restarts it, so spin
    // speed follows frame rate, 120 degrees a second at 60 fps.
    lightImage.addAction(Actions.forever(Actions.rotateBy(2f)));
  }

  @Override
  void registerListeners() {
    Game.hud().registerGroup("unlockSkin", this);
    Game.hud().registerHandler("unSkinHandler", this);
    // The whole "unlockSkin" group is the click target, so any tap on the popup raises "ok".
    Game.hud().bindClick("unlockSkin", "unSkinHandler", "ok", 0, null);
  }

  @Override
  public void handleEvent(Actor sender, String event, int id, Object object) {
    switch (event) {
      case "ok":
        // Each "show" raised ItemConfig.unlockIndex, so further unlock popups chain until it reaches
        // unlockPacks.length; unlockDto is only set by "show".
        if(ItemConfig.unlockIndex < unlockDto.unlockPacks.length) {
          LevelController.getInstance().showUnlockPopup(unlockDto);
        } else {
          // Key is the number of owned avatars plus one, e.g. 5 owned looks up entry 6; no entry
          // means the win popup.
          UnlockAvatarDto avatarUnlock = UnlockAvatarDto.unlocks.get(Game.getGameData().inventory.avatars.size + 1);
          if (avatarUnlock != null) {
            // Opens the avatar dialog only for a still-locked avatar whose score the level gold
            // already meets; any other case shows the win popup.
            if (!Game.getGameData().inventory.avatarIsUnlock(avatarUnlock.id) && avatarUnlock.score <= Game.getGameData().level.gold) {
              UnlockAvatarDialog unlockAvatarDialog = Game.hud().find("unlockAvatar", UnlockAvatarDialog.class);
              if (unlockAvatarDialog == null) unlockAvatarDialog = new UnlockAvatarDialog();
              Game.hud().addPopup(unlockAvatarDialog, 0, 90, Align.center);
              // Sends "show" with the avatar id before animateIn so the dialog is filled before it
              // appears.
              unlockAvatarDialog.handleEvent(null, "show", avatarUnlock.id, null);
              unlockAvatarDialog.animateIn();
            } else {
              WinPopup winPopup = Game.hud().find("win", WinPopup.class);
              if (winPopup == null) winPopup = new WinPopup();
              Game.hud().addPopup(winPopup, 0, 50, Align.center);
              winPopup.animateIn();
              // Level gold travels as the id argument of the win popup's "show".
              Game.hud().sendEvent("winHandler", "show", Game.getGameData().level.gold, null);
            }
          } else {
            WinPopup winPopup = Game.hud().find("win", WinPopup.class);
            if (winPopup == null) winPopup = new WinPopup();
            Game.hud().addPopup(winPopup, 0, 50, Align.center);
            winPopup.animateIn();
            Game.hud().sendEvent("winHandler", "show", Game.getGameData().level.gold, null);
          }
        }
        this.dismiss();
        break;
      case "show":
        // Marks the skin as new in the play data before the id is checked.
        Game.getGameData().playData.setNewSkin(true);
        SoundPlayer.play("rd.mp3");
        ItemConfig.unlockIndex = ItemConfig.unlockIndex + 1;
        unlockDto = (UnlockDto) object;
        // Three 4x bursts of one effect on the popup: middle (316, 433.5), left (100, 493.5) and
        // right (532, 483.5).
        ParticleActor particleActor = ParticlePool.get("effunlock.p").spawn(this, this.getWidth() / 2, this.getHeight() / 2 - 10);

        ParticleActor particleActor2 = ParticlePool.get("effunlock.p").spawn(this, 100, this.getHeight() / 2 + 50);

        ParticleActor particleActor1 = ParticlePool.get("effunlock.p").spawn(this, this.getWidth() - 100, this.getHeight() / 2 + 40);


        particleActor.setScale(4);
        particleActor2.setScale(4);
        particleActor1.setScale(4);
        // Makes the popup accept taps, which the group click binding for "ok" needs.
        this.setTouchable(Touchable.enabled);
        // For an id missing from SkinDto.skins the previous texts stay, nothing is unlocked, and
        // ItemConfig.unlockIndex has still been raised.
        if (SkinDto.skins.containsKey(id)) {
          skinImage.setDrawable(new TextureRegionDrawable(Game.getAssets().getRegion("ui", SkinDto.skins.get(id).unlock_skin)));
          // "[RED]" and "[#000000]" are libGDX colour markup tags, drawing the name red and the
          // description black.
          nameLabel.setText("[RED]" + SkinDto.skins.get(id).name);
          descLabel.setText("[#000000]"+SkinDto.skins.get(id).decs);
          // Skins are recorded in the inventory through unlockCharacter.
          Game.getGameData().inventory.unlockCharacter(id);
        }
        break;
    }

  }
}
