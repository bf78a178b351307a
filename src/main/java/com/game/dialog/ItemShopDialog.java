/*
 * A three-slot item shop popup that slides in, lets the player preview and buy items, and then
 * starts play. All input arrives through handleEvent by event name. "show" resets state, refreshes
 * the money, gold and level labels, and rolls three item ids into itemIds. "decs" selects a slot
 * and bobs its image. "buy" spends level gold when the player has enough and otherwise opens the
 * "adsItem" popup. "ads_buy" grants the selected item without charging, and "next" says goodbye
 * and sends "play". selectedSlot and itemIds are shared across these cases, so "show" has to run
 * before the others, and the find paths depend on the names set in buildLayout.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.util.SoundPlayer;
import com.core.util.ScreenSize;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.HudBuilder.SpineBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.config.TextConstants;
import com.game.Game;
import engine.ui.actors.SpineActor;

public class ItemShopDialog extends BasePopup implements EventHandler {
    /**
     * Item ids shown in slots "i1".."i3", indexed by slot number minus one; "show" fills all
     * three.
     */
    int[] itemIds = new int[3];
    /**
     * Slot last chosen by "decs" or "buy": 0 means none, and 1 to 3 index itemIds at selectedSlot
     * - 1.
     */
    int selectedSlot;
    /**
     * The speech box and messageLabel are always shown or hidden together, and every case that
     * writes a message first makes both visible.
     */
    Image boxImage;
    Label messageLabel;
    Label levelLabel;
    SpineActor npcActor;

    /**
     * Set by either purchase path and cleared by "show"; "next" uses it to choose between the
     * farewell text and the angry reaction.
     */
    boolean purchased;

    @Override
    public void handleEvent(Actor actor, String name, int meta, Object data) {
        switch (name) {
            case "buy":
                // Before the selection changes, stops the bob started by "decs" and puts the old
                // slot's image back at (0, 80); the range check skips this when nothing is
                // selected yet.
                if (selectedSlot > 0 && selectedSlot <= 3){
                    find("i"+selectedSlot+"/img", Image.class).clearActions();
                    find("i"+selectedSlot+"/img", Image.class).setPosition(0,80);
                }

                // meta is the slot number bound to that slot's price button; a meta of 0 buys
                // nothing.
                selectedSlot = meta;
                if (selectedSlot != 0) {
                    // Equal amounts count as affordable, so a price of 50 with 50 gold goes
                    // through and leaves 0 gold.
                    if (ShopDto.shops.get(itemIds[selectedSlot - 1]).price <= Game.getSave().level.gold) {
                        SoundPlayer.stopAll();
                        SoundPlayer.play("getmoney.mp3");
                        SoundPlayer.play("thanks.mp3");

                        // The item is added before gold is deducted, and the gold label is
                        // refreshed from the new balance below.
                        Game.getSave().inventory.addItem(itemIds[selectedSlot - 1], 1);
                        Game.getSave().level.gold -= ShopDto.shops.get(itemIds[selectedSlot - 1]).price;

                        // Hiding the slot stops the same offer from being bought twice in one
                        // showing; "show" makes all three visible again.
                        find("i" + selectedSlot, AdButton.class).setVisible(false);
                        find("gold/txt", Label.class).setText(Game.getSave().level.gold);
                        boxImage.setVisible(true);
                        messageLabel.setVisible(true);
                        messageLabel.setText("[#8b3c01]Successfully purchase");
                        npcActor.setAnimation("happy", "idle", true);
                        // The success message stays up for 0.8 seconds before the box is hidden.
                        addAction(Actions.delay(0.8f, Actions.run(() -> {
                            hideTutorialBoxAfterBuy();
                        })));
                        purchased = true;
                        // The price is recorded both through addSpent and in total_spent, then
                        // reported as an "item_buy" event with the item name, current level and
                        // price.
                        Game.getSave().level.addSpent(ShopDto.shops.get(itemIds[selectedSlot - 1]).price);
                        Game.getSave().level.total_spent += ShopDto.shops.get(itemIds[selectedSlot - 1]).price;
                        ObjectMap<String, Object> params = new ObjectMap<>();
                        params.put("item_name", ShopDto.shops.get(itemIds[selectedSlot - 1]).name);
                        params.put("level", Game.getSave().level.curLevel);
                        params.put("price", ShopDto.shops.get(itemIds[selectedSlot - 1]).price);
                        Game.platform().logEventWithParams("item_buy", params);
                    } else {
                        // Reuse the "adsItem" popup if it is already registered, otherwise create
                        // one. The selected slot's item id is then passed to it as meta.
                        ShopAdDialog ad = Game.getUi().findPopup("adsItem", ShopAdDialog.class);
                        if (ad == null) {
                            ad = new ShopAdDialog();
                        }
                        Game.getUi().showPopup(ad, 1);
                        ad.handleEvent(null, "show", itemIds[selectedSlot - 1], null);
                    }
                }
                break;
            // Shakes the gold label in red, 3 pixels left and back five times at 0.05 seconds per
            // move (0.5 seconds in all). It then turns the label green, the colour it is built
            // with, while the message box hides after 0.9 seconds.
            case "not_enough_money":
                SoundPlayer.stopAll();
                SoundPlayer.play("angry.mp3");
                boxImage.setVisible(true);
                messageLabel.setVisible(true);
                messageLabel.setText("[RED]Not enough money, [BLACK]keep playing to make more money");
                npcActor.setAnimation("angry1", "idle", true);
                addAction(Actions.delay(0.9f, Actions.run(() -> {
                    hideTutorialBox();
                })));
                Label gold = find("gold/txt", Label.class);
                gold.setColor(Color.RED);
                gold.addAction(Actions.sequence(
                        Actions.repeat(5, Actions.sequence(
                                Actions.moveBy(-3, 0, 0.05f),
                                Actions.moveBy(3, 0, 0.05f)
                        )),
                        Actions.run(() -> {
                            gold.setColor(Color.GREEN);
                        })
                ));
                break;
            // Gives the item of the slot that selectedSlot still holds from the "buy" that opened
            // the ad popup. Unlike a paid purchase, no gold is deducted and no spending or
            // analytics event is recorded.
            case "ads_buy":
                SoundPlayer.stopAll();
                SoundPlayer.play("getmoney.mp3");
                SoundPlayer.play("thanks.mp3");

                Game.getSave().inventory.addItem(itemIds[selectedSlot - 1], 1);
                find("i" + selectedSlot, AdButton.class).setVisible(false);
                find("gold/txt", Label.class).setText(Game.getSave().level.gold);
                boxImage.setVisible(true);
                messageLabel.setVisible(true);
                messageLabel.setText("[#8b3c01]Successfully purchase");
                npcActor.setAnimation("happy", "idle", true);
                addAction(Actions.delay(0.8f, Actions.run(() -> {
                    hideTutorialBoxAfterPurchase();
                })));
                purchased = true;
                break;

            // The farewell or angry reaction plays first, the header is told the current gold, and
            // dismissal waits 0.8 seconds so the reaction can be seen.
            case "next":
                onButtonClick(find("btnNext", HudButton.class));
                if (purchased) {
                    boxImage.setVisible(true);
                    messageLabel.setVisible(true);
                    messageLabel.setText("[#8b3c01]HAHAHAAA... SEE YOU!");
                    npcActor.setAnimation("happy", "idle", true);
                } else {
                    SoundPlayer.play("angry.mp3");
                    npcActor.setAnimation("angry2", "idle", true);
                }
                if (selectedSlot > 0 && selectedSlot <= 3){
                    find("i"+selectedSlot+"/img", Image.class).clearActions();
                    find("i"+selectedSlot+"/img", Image.class).setPosition(0,80);
                }
                Game.getUi().sendEvent("headerHandler", "update_gold", Game.getSave().level.gold, null);
                addAction(Actions.delay(0.8f, Actions.run(() -> {
                    startPlayAndDismiss();
                })));

                break;
            case "show":
                // Music is muted according to the saved setting before the background track
                // starts.
                SoundPlayer.muteMusic(!Game.getSave().musicOn());
                SoundPlayer.playMusic("bg.mp3");
                selectedSlot = 0;
                purchased = false;

                boxImage.setVisible(false);
                messageLabel.setVisible(false);

                // The font scale is reset to 1 so getPrefWidth measures unscaled text, then shrunk
                // to fit 150 pixels with a cap of 0.8. For example, a width of 300 gives 0.5,
                // while a width of 100 gives 1.5 and is capped to 0.8.
                Label moneyLabel = find("money/txt", Label.class);
                moneyLabel.setText(Game.getSave().profile.money);
                moneyLabel.setFontScale(1);
                moneyLabel.setFontScale(Math.min(150f / moneyLabel.getPrefWidth(), 0.8f));

                Label goldLabel = find("gold/txt", Label.class);
                goldLabel.setText(Game.getSave().level.gold);
                goldLabel.setFontScale(1);
                goldLabel.setFontScale(Math.min(150f / goldLabel.getPrefWidth(), 0.8f));
                // The level label gets the same fit, but to 180 pixels.
                levelLabel.setText("Level: " + Game.getSave().level.curLevel);
                levelLabel.setFontScale(1);
                levelLabel.setFontScale(Math.min(180f / levelLabel.getPrefWidth(), 0.8f));

                // The second id is drawn with randomShopIdExcept given the first id, and the third
                // with both earlier ids.
                itemIds[0] = ShopDto.randomShopId();
                itemIds[1] = ShopDto.randomShopIdExcept(itemIds[0], 0);
                itemIds[2] = ShopDto.randomShopIdExcept(itemIds[0], itemIds[1]);
                // Each slot is made visible again, and its image is taken from the item's region
                // in the "ui" atlas; its price button shows the price.
                for (int i = 0; i < 3; i++) {
                    find("i" + (i + 1), AdButton.class).setVisible(true);
                    find("i" + (i + 1) + "/img", Image.class).setDrawable(new TextureRegionDrawable(Game.getAssets().findRegion("ui", ShopDto.shops.get(itemIds[i]).region)));
                    find("i" + (i + 1) + "/g", HudButton.class).setText("" + ShopDto.shops.get(itemIds[i]).price);
                }
                break;
            // Tapping the slot that is already selected does nothing, so bob actions are not
            // stacked on one image.
            case "decs":
                if (selectedSlot != meta){
                    if (selectedSlot > 0 && selectedSlot <= 3){
                        find("i"+selectedSlot+"/img", Image.class).clearActions();
                        find("i"+selectedSlot+"/img", Image.class).setPosition(0,80);
                    }
                    boxImage.setVisible(true);
                    messageLabel.setVisible(true);
                    selectedSlot = meta;
                    // The description is looked up in the bundle using the item's desc key.
                    messageLabel.setText(bundle.get(ShopDto.shops.get(itemIds[meta - 1]).desc));

                    // The image is lifted 15 pixels, then bobs 10 pixels up and back down with 1
                    // second per move until "buy", "next" or another "decs" resets it.
                    Image item = find("i" + selectedSlot + "/img", Image.class);
                    item.moveBy(0, 15);
                    item.addAction(Actions.forever(Actions.sequence(
                            Actions.moveBy(0, 10, 1, Interpolation.smooth),
                            Actions.moveBy(0, -10, 1, Interpolation.smooth)
                    )));
                }
                break;
        }
    }

    /**
     * This helper and the two below each hide the speech box and its text together.
     */
    private void hideTutorialBox() {
        boxImage.setVisible(false);
        messageLabel.setVisible(false);
    }

    /**
     * Sends "play" to "playHandler" before dismiss starts its 0.5-second exit.
     */
    private void startPlayAndDismiss() {
        Game.getUi().sendEvent("playHandler", "play", 0, null);
        dismiss();
    }

    private void hideTutorialBoxAfterBuy() {
        boxImage.setVisible(false);
        messageLabel.setVisible(false);
    }

    private void hideTutorialBoxAfterPurchase() {
        boxImage.setVisible(false);
        messageLabel.setVisible(false);
    }

    @Override
    protected void dismiss() {
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(0.5f),
                        Actions.moveTo(-getWidth(), 0, 0.5f, Interpolation.slowFast)
                ),
                Actions.run(this::remove)
        ));
    }

    @Override
    public void animateIn() {
        setPosition(getWidth(), 0);
        addAction(Actions.parallel(
                Actions.fadeIn(0.5f),
                Actions.moveTo(0, 0, 0.5f, Interpolation.fastSlow)
        ));
    }

    @Override
    void registerListeners() {
        Game.getUi().registerGroup("itemShop", this);
        Game.getUi().registerHandler("itemShopHandler", this);
        Game.getUi().bindClick("itemShop/btnNext", "itemShopHandler", "next", 0, null);

        for (int i = 1; i <= 3; i++) {
            Game.getUi().bindClick("itemShop/i" + i, "itemShopHandler", "decs", i, null);
            Game.getUi().bindClick("itemShop/i" + i + "/g", "itemShopHandler", "buy", i, null);
        }
    }

    @Override
    void buildLayout() {
        // Fills the screen. The "money" group shows profile money and the "gold" group shows level
        // gold; each number sits in a child label named "txt".
        setSize(ScreenSize.width(), ScreenSize.height());
        setOrigin(Align.center);
        ImageBuilder.create().region("bg_shop_item").align(5).addTo(this).build();

        boxImage = ImageBuilder.create().region("tutorial_box").align(3).position(0, 175).addTo(this).build();
        // The message wraps at the popup width minus 20 pixels.
        messageLabel = LabelBuilder.create().text("").font(TextConstants.font75Name).scale(0.4f).wrap(true, getWidth() - 20).align(3).position(0, 220).addTo(this).build();

        npcActor = SpineBuilder.create().skeleton("npc_sea").animation("idle").loop(true).scale(0.8f, 0.8f).position(140, 520).align(Align.bottomRight).addTo(this).build();

        ImageBuilder.create().region("table").position(0, 0).align(5).addTo(this).build();

        ButtonBuilder.create().region("btn_next").position(50, 145).align(Align.bottomRight).addTo(this).name("btnNext").build();

        ActorBuilder.create().size(213, 47).position(20, 25).align(Align.topLeft)
                .children(
                        ImageBuilder.create().region("tile_bar").align(Align.center),
                        LabelBuilder.create().text("0").font(TextConstants.font50Name).color(Color.GOLD.toString())
                                .position(13, 8).align(Align.center).name("txt"),
                        ImageBuilder.create().region("gold1").position(-25, -5).align(Align.bottomLeft)
                )
                .addTo(this).name("money").build();

        ActorBuilder.create().size(213, 47).position(10, 25).align(Align.topRight)
                .children(
                        ImageBuilder.create().region("tile_bar").align(Align.center),
                        LabelBuilder.create().text("0").font(TextConstants.font50Name).color(Color.GREEN.toString())
                                .position(13, 8).align(Align.center).name("txt"),
                        ImageBuilder.create().region("money").position(-25, -5).align(Align.bottomLeft)
                )
                .addTo(this).name("gold").build();

        // The placeholder text is replaced with the current level on each "show".
        levelLabel = LabelBuilder.create().text("Level: 9999").font(TextConstants.font50Name).position(-4, 12).align(3).addTo(this).name("level").build();

        buildPriceLists();
    }

    /**
     * Builds the three slot containers "i1" to "i3", which differ only in position, alignment and
     * placeholder image. "show" replaces each "img" drawable and sets each "g" price text.
     */
    void buildPriceLists() {
        //--Shop List1 --
        ActorBuilder.create().size(170, 220).position(50, 400).align(Align.bottomLeft)
                .children(
                        ImageBuilder.create().region("shadow_item").align(5).position(0, 70),
                        ImageBuilder.create().region("shop_item_4").align(3).position(0, -20).name("img"),
                        ButtonBuilder.create().region("price_list").digits("0", TextConstants.font75Name, 30, 4, Align.right | Align.center).scale(0.45f).tint(Color.valueOf("#4a1e06").toString())
                                .position(0, -20).align(5).name("g")
                ).addTo(this).name("i1").build();

        //--Shop List2 --
        ActorBuilder.create().size(170, 220).position(0, 400).align(5)
                .children(
                        ImageBuilder.create().region("shadow_item").align(5).position(0, 70),
                        ImageBuilder.create().region("shop_item_2").align(3).position(0, -20).name("img"),
                        ButtonBuilder.create().region("price_list").digits("0", TextConstants.font75Name, 30, 4, Align.right | Align.center).scale(0.45f).tint(Color.valueOf("#4a1e06").toString())
                                .position(0, -20).align(5).name("g")
                ).addTo(this).name("i2").build();

        //--Shop List3 --
        ActorBuilder.create().size(170, 220).position(50, 400).align(Align.bottomRight)
                .children(
                        ImageBuilder.create().region("shadow_item").align(5).position(0, 70),
                        ImageBuilder.create().region("shop_item_3").align(3).position(0, -20).name("img"),
                        ButtonBuilder.create().region("price_list").digits("0", TextConstants.font75Name, 30, 4, Align.right | Align.center).scale(0.45f).tint(Color.valueOf("#4a1e06").toString())
                                .position(0, -20).align(5).name("g")
                ).addTo(this).name("i3").build();
    }
}
