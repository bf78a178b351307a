/*
 * Tells the player a background was unlocked and decides which popup follows. buildLayout draws a
 * rotating light, the unlock panel, a preview image, name and description labels and a pulsing tap
 * prompt, and registerListeners sends taps on the whole popup to "ok". A "show" event carries the
 * background id and an UnlockDto: it flags the new background, plays sound and particles, raises
 * ItemConfig.unlockIndex and fills the labels. "ok" then asks LevelController for the next unlock
 * while packs remain, otherwise opens the avatar dialog or the win popup, and dismisses this one.
 */
package com.game.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.BackgroundDto;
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

public class UnlockBgPopup extends BasePopup implements EventHandler {

  Label nameLabel;
  Label descLabel;
  Label titleLabel;
  Image bgImage;
  Image lightImage;
  Image tapImage;
  /**
   * Null until the first "show"; the "ok" branch reads unlockPacks from it.
   */
  UnlockDto unlockDto;


  @Override
  void buildLayout() {
    this.setSize(632, 887);
    // A centred origin makes the scale-in from animateIn grow from the middle of the 632x887
    // panel.
    this.setOrigin(Align.center);
    lightImage = ImageBuilder.create().region("light")
      .offset(0, -50).scale(1.2f, 1.2f)
      .align(Align.center | Align.top)
      .addTo(this).build();
    ImageBuilder.create().region("popup_unlocked")
      .align(Align.center)
      .addTo(this).build();
    titleLabel = LabelBuilder.create().text("NEW BACKGROUND UNLOCKED!").font(TextConstants.font75Name).wrap(true, 600).scale(0.6f).offset(0, 130).align(Align.center | Align.top).addTo(this).build();
    bgImage = ImageBuilder.create().region("unlock_bg2").offset(35, -40).align(Align.center | Align.left).addTo(this).build();
    nameLabel = LabelBuilder.create().text("").font(TextConstants.font80Name).scale(0.38f).wrap(true, 250).offset(160, 90).align(Align.center).addTo(this).build();
    descLabel = LabelBuilder.create().text("").font(TextConstants.font80Name).scale(0.4f).wrap(true, 420).offset(0, -325).align(Align.center).addTo(this).build();

    tapImage = ImageBuilder.create().region("tap_ctn")
      .offset(0, -120)
      .align(Align.center | Align.bottom).addTo(this).build();
    // Pulse loop for the tap prompt: 0.7 s still, 0.7 s fade out, 0.8 s fade in, so 2.2 s per
    // cycle.
    tapImage.addAction(Actions.forever(
      Actions.sequence(
        Actions.delay(0.7f),
        Actions.fadeOut(0.7f),
        Actions.fadeIn(0.8f)
      )
    ));

    // rotateBy with no duration finishes at once and forever restarts it once per frame, so the
    // light turns 2 degrees per frame, about 120 degrees a second at 60 fps.
    lightImage.addAction(Actions.forever(Actions.rotateBy(2f)));
  }

  @Override
  void registerListeners() {
    Game.hud().registerGroup("unlockBg", this);
    Game.hud().registerHandler("unBgHandler", this);
    // Binds the click to the whole "unlockBg" group, so a tap anywhere on the popup sends "ok" to
    // this handler.
    Game.hud().bindClick("unlockBg", "unBgHandler", "ok", 0, null);
  }

  @Override
  public void handleEvent(Actor sender, String event, int id, Object object) {
    switch (event) {
      case "ok":
        // ItemConfig.unlockIndex is raised once per "show", so this chains the next unlock popup until
        // every entry of unlockPacks has been shown. Needs a prior "show" to have set unlockDto.
        if(ItemConfig.unlockIndex < unlockDto.unlockPacks.length) {
          LevelController.getInstance().showUnlockPopup(unlockDto);
        } else {
          // The next avatar unlock is keyed by owned count plus one, e.g. 3 owned avatars looks up
          // key 4; with no entry the win popup is shown instead.
          UnlockAvatarDto avatarUnlock = UnlockAvatarDto.unlocks.get(Game.getGameData().inventory.avatars.size + 1);
          if (avatarUnlock != null) {
            // The avatar dialog opens only if that avatar is still locked and level gold has
            // reached its score; otherwise the win popup opens.
            if (!Game.getGameData().inventory.avatarIsUnlock(avatarUnlock.id) && avatarUnlock.score <= Game.getGameData().level.gold) {
              UnlockAvatarDialog unlockAvatarDialog = Game.hud().find("unlockAvatar", UnlockAvatarDialog.class);
              if (unlockAvatarDialog == null) unlockAvatarDialog = new UnlockAvatarDialog();
              Game.hud().addPopup(unlockAvatarDialog, 0, 90, Align.center);
              // Filled through "show" before animateIn, so its content is in place as it scales
              // in.
              unlockAvatarDialog.handleEvent(null, "show", avatarUnlock.id, null);
              unlockAvatarDialog.animateIn();
            } else {
              WinPopup winPopup = Game.hud().find("win", WinPopup.class);
              if (winPopup == null) winPopup = new WinPopup();
              Game.hud().addPopup(winPopup, 0, 50, Align.center);
              winPopup.animateIn();
              // The win popup receives the level gold as the event id.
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
        // Runs on every path, after any follow-up popup has been added.
        this.dismiss();
        break;
      case "show":
        Game.getGameData().playData.setNewBg(true);
        SoundPlayer.play("rd.mp3");
        // Raised before the id check below, so the chain in "ok" advances even for an unknown id.
        ItemConfig.unlockIndex = ItemConfig.unlockIndex + 1;
        unlockDto = (UnlockDto) object;
        this.setTouchable(Touchable.disabled);
        // Three bursts of the same effect, each scaled 4x on the 632x887 popup: centre at (316,
        // 433.5), left at (100, 493.5), right at (532, 483.5).
        ParticleActor particleActor = ParticlePool.get("effunlock.p").spawn(this, this.getWidth() / 2, this.getHeight() / 2 - 10);

        ParticleActor particleActor2 = ParticlePool.get("effunlock.p").spawn(this, 100, this.getHeight() / 2 + 50);

        ParticleActor particleActor1 = ParticlePool.get("effunlock.p").spawn(this, this.getWidth() - 100, this.getHeight() / 2 + 40);


        particleActor.setScale(4);
        particleActor2.setScale(4);
        particleActor1.setScale(4);
        this.setTouchable(Touchable.enabled);
        // Only a known background id changes the labels and image and is unlocked in the
        // inventory; "[#000000]" is a libGDX colour markup tag that draws the description black.
        if (BackgroundDto.backgrounds.containsKey(id)) {
          nameLabel.setText(BackgroundDto.backgrounds.get(id).name);
          descLabel.setText("[#000000]" + BackgroundDto.backgrounds.get(id).decs);
          bgImage.setDrawable(new TextureRegionDrawable(Game.getAssets().getRegion("ui", BackgroundDto.backgrounds.get(id).unlock_bg)));
          Game.getGameData().inventory.unlockBackground(id);
        }
        break;
    }

  }
}
