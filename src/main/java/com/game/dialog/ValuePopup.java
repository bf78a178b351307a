/*
 * Shows a fixed sheet of what each collectible is worth: a scroll-paper panel with a title, a
 * close button and a 600x690 grid of item icons beside "$" labels. Every price except the gift
 * line comes from ItemConfig getters once, while buildLayout runs in the constructor, so a value
 * changed later only shows in a newly built popup. The close button sends "hide" to this popup's
 * handler, which plays the click sound and dismisses it.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.core.model.dto.ItemDto;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.ItemConfig;
import com.game.config.TextConstants;

public class ValuePopup extends BasePopup implements EventHandler {

  @Override
  void buildLayout() {
    this.setSize(630, 930);
    // Centred origin so the scale-in from animateIn grows from the middle of the 630x930 panel.
    this.setOrigin(Align.center);
    ImageBuilder.create().region("paper").scale(0.97f, 1f).align(Align.center).offset(0, 0).addTo(this).build();
    // The bottom scroll region is reused for the top edge by mirroring it with y scale -1.
    ImageBuilder.create().region("bot_scroll").scale(1, -1).align(Align.center | Align.top).addTo(this).build();
    ImageBuilder.create().region("bot_scroll").align(Align.center | Align.bottom).addTo(this).build();

    ImageBuilder.create().region("title").align(Align.center | Align.top).offset(0, -50).addTo(this).build();
    // Named btnX so the click binding can reach it by the path value/btnX.
    ButtonBuilder.create().background("btn_x").offset(-30, -35).align(Align.topRight).addTo(this).withName("btnX").build();
    LabelBuilder.create().text("VALUES").font(TextConstants.font75Name).scale(1.0f).offset(0, -40).align(Align.center | Align.top).addTo(this).build();
    // Two columns by top-left offsets: gold, diamond and FISH2 on the left with labels at x 185;
    // rocks, skull, bone and FISH1 on the right with labels at x 480. Each label's second offset
    // stays within a few units of its icon's, e.g. GOLD3 at 160 with its label at 165, so a row
    // needs both moved together. Only frame 0 of each ItemDto array is drawn. The colour "#8b3c01"
    // is parsed and turned back into an RRGGBBAA hex string for the builder.
    ActorBuilder.create().size(600, 690).offset(0, -10).align(Align.center).children(
      ImageBuilder.create().region(ItemDto.GOLD1[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(70, 10),
      ImageBuilder.create().region(ItemDto.GOLD2[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(60, 70),
      ImageBuilder.create().region(ItemDto.GOLD3[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(50, 160),
      ImageBuilder.create().region(ItemDto.GOLD4[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(40, 280),
      ImageBuilder.create().region(ItemDto.ROCK1[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(370, 10),
      ImageBuilder.create().region(ItemDto.ROCK2[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(360, 70),
      ImageBuilder.create().region(ItemDto.ROCK3[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(350, 150),
      ImageBuilder.create().region(ItemDto.SKULL[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(370, 310),
      ImageBuilder.create().region(ItemDto.BONE[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(365, 430),
      ImageBuilder.create().region(ItemDto.GIFT[0]).align(Align.bottomLeft).scale(1.3f, 1.3f).offset(0, 0),

      ImageBuilder.create().region(ItemDto.DIAMOND[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(70, 430),
      ImageBuilder.create().region(ItemDto.FISH1[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(350, 540),
      ImageBuilder.create().region(ItemDto.FISH2[0]).align(Align.topLeft).scale(1.3f, 1.3f).offset(20, 530),

      LabelBuilder.create().text("$"+ ItemConfig.getGold1Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, -5),
      LabelBuilder.create().text("$"+ ItemConfig.getGold2Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, 65),
      LabelBuilder.create().text("$"+ ItemConfig.getGold3Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, 165),
      LabelBuilder.create().text("$"+ ItemConfig.getGold4Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, 300),
      LabelBuilder.create().text("$"+ ItemConfig.getStone1Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, -5),
      LabelBuilder.create().text("$"+ ItemConfig.getStone2Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, 65),
      LabelBuilder.create().text("$"+ ItemConfig.getStone3Point()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, 165),
      LabelBuilder.create().text("$"+ ItemConfig.getSkullPoint()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, 300),
      LabelBuilder.create().text("$"+ ItemConfig.getBonePoint()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, 435),
      LabelBuilder.create().text("$1 - $800 or bomb or strength").font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.bottomLeft).offset(90, 10),

      LabelBuilder.create().text("$"+ ItemConfig.getDiamondPoint()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, 435),
      LabelBuilder.create().text("$"+ ItemConfig.getFishPoint()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(480, 535),
      LabelBuilder.create().text("$"+ ItemConfig.getFishDPoint()).font(TextConstants.font80Name).scale(0.45f).color(Color.valueOf("#8b3c01").toString()).align(Align.topLeft).offset(185, 535)
    ).addTo(this).build();
  }

  @Override
  void registerListeners() {
    Game.hud().registerGroup("value", this);
    Game.hud().registerHandler("valueHandler", this);
    // Binds only the X button, by its path, rather than the whole group as the unlock popups do.
    Game.hud().bindClick("value/btnX", "valueHandler", "hide", 0, null);
  }
  @Override
  public void handleEvent(Actor sender, String event, int id, Object object) {
    switch (event) {
      case "hide":
        // Plays the shared click sound from BasePopup, passing the found button as the actor.
        this.onButtonClick(find("btnX", HudButton.class));
        // Takes both the dim layer and the sheet off the HUD.
        this.dismiss();
        break;
    }
  }
}
