/*
 * Base class for HUD pop-up dialogs. The constructor makes a full-screen white dim layer at 0.8
 * alpha, then calls the subclass hooks buildLayout and registerListeners. animateIn puts the dim
 * layer behind the popup and scales the popup in from zero; dismiss takes both off the HUD. Two
 * static helpers sit beside this: one shared tutorial tip that slides down from the HUD top, and
 * an interstitial-ad runner that posts a success or fallback callback.
 */
package com.game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.core.util.ScreenSize;
import com.core.util.SoundPlayer;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.game.Game;
import com.game.config.TextConstants;

import engine.platform.AdCallback;

public abstract class BasePopup extends AdButton {
  /**
   * Shared scratch vector; toStageCoords copies it before setting it, so each call returns a fresh
   * Vector2 and this one is never changed.
   */
  private static final Vector2 tmpVector = new Vector2();
  // bundle
  I18NBundle bundle = Game.getAssets().getBundle(Game.getGameData().setting.getI18nKey());
  Image dimImage;
  /**
   * Static, so all popups share one tip; showTutorialTip removes the previous box before building
   * the next.
   */
  static AdButton tutorialBox;

  public BasePopup() {
    super(0, 0);
    dimImage = ImageBuilder.create().solid("FFFFFF", 0.8f).size(ScreenSize.width(), ScreenSize.height()).build();
    dimImage.setOrigin(Align.center);
    // These hooks run inside the super constructor, before subclass field initializers, so a
    // subclass field given an initializer would overwrite what buildLayout assigned; dimImage is
    // built first so the hooks can use it.
    buildLayout();
    registerListeners();
  }

  abstract void buildLayout();

  abstract void registerListeners();


  /**
   * Treats localX/localY as relative to the align anchor: getX(align) - getX() is the anchor's
   * offset inside the actor. For a 100-wide actor with Align.center and localX 10, the local x is
   * 50 + 10 = 60 before conversion.
   */
  public static Vector2 toStageCoords(Actor actor, float localX, float localY, int align) {
    return actor.localToStageCoordinates(tmpVector.cpy().set(actor.getX(align) + localX - actor.getX(), actor.getY(align) + localY - actor.getY()));
  }

  public static void showTutorialTip(String text) {
    if (tutorialBox != null) tutorialBox.remove();
    tutorialBox = ActorBuilder.create()
      .size(600, 150)
      .offset(0, -150)
      .align(Align.center | Align.top)
      .addTo(Game.hud())
      .children(
        ImageBuilder.create().ninePatch("tutorial_box", 50, 50, 30, 30).size(600, 150).align(Align.center),
        LabelBuilder.create().text(text).font(TextConstants.font75Name).scale(0.7f).wrap(true, 550).offset(0, 10f).withName("title").align(Align.center)
      ).build();
    // Slides the 150-high box so its top sits 20 below the HUD top (height - 170), holds for 2 s,
    // slides back up to y = HUD height, out of view, and removes itself.
    tutorialBox.addAction(Actions.sequence(
      Actions.moveTo(tutorialBox.getX(), Game.hud().getHeight() - 170, 0.2f, Interpolation.swingOut),
      Actions.delay(2),
      Actions.moveTo(tutorialBox.getX(), Game.hud().getHeight(), 0.2f, Interpolation.swingIn),
      Actions.removeActor())
    );
    tutorialBox.addListener(new DragListener() {
      float startY;
      @Override
      public void dragStart(InputEvent event, float x, float y, int pointer) {
        startY = y;
        super.dragStart(event, x, y, pointer);
      }

      @Override
      public void dragStop(InputEvent event, float x, float y, int pointer) {
        float dragY = Math.abs(y - startY);
        // scene2d y grows upward, so only an upward drag longer than 20 ends the tip early, e.g.
        // start 40, stop 70 gives 30; clearActions first cancels the pending hold-and-exit
        // sequence.
        if (y > startY && dragY > 20) {
          tutorialBox.clearActions();
          tutorialBox.addAction(Actions.sequence(
            Actions.moveTo(tutorialBox.getX(), Game.hud().getHeight(), 0.2f, Interpolation.swingIn),
            Actions.removeActor())
          );
        }
        super.dragStop(event, x, y, pointer);
      }
    });
  }

  protected void dismiss() {
    dimImage.remove();
    this.remove();
  }

  public void animateIn() {
    // Inserts the dim layer just before this popup among the HUD's children so it draws
    // underneath; the callers shown add the popup to the HUD before calling this.
    Game.hud().addActorBefore(this, dimImage);
    dimImage.setPosition(Game.hud().getWidth() / 2f, Game.hud().getHeight() / 2f, Align.center);
    setScale(0f);
    this.addAction(Actions.parallel(
      Actions.fadeIn(0.3f),
      Actions.scaleTo(1f, 1, 0.3f, Interpolation.swingOut)
      ));
  }

  public void onButtonClick(Actor actor) {
    SoundPlayer.play("click.mp3");
  }

  protected void refreshBundle() {
    this.bundle = Game.getAssets().getBundle(Game.getGameData().setting.getI18nKey());
  }
  /**
   * Both runnables go through postRunnable, so they run on the render thread on a later frame
   * rather than inside the ad callback; a null runnable is skipped.
   */
  public void runAdOrFallback(Runnable onAdResult, Runnable onAdFail) {
    AdCallback onAdDone = result -> {
      if (onAdResult != null) {
        Gdx.app.postRunnable(onAdResult);
      }
    };
    AdCallback onAdFailed = result -> {
      if (onAdFail != null) {
        Gdx.app.postRunnable(onAdFail);
      }
    };
    // Without a ready ad only the fallback runs.
    if (Game.platform().isInterstitialReady()) {
      Game.platform().showInterstitial(onAdDone, onAdFailed);
    } else {
      onAdFailed.onComplete(true);
    }
  }
}
