/*
 * Popup shown when the player cannot afford a shop item; it offers the item for watching a
 * rewarded video. The "show" event passes the item's index in ShopDto.shops as the id, which is
 * stored and used to swap the displayed item image. "ads" checks that a rewarded video is ready
 * and plays it, with buyItemWithAd as the callback. When the video finishes, the callback tells
 * "itemShopHandler" via "ads_buy", logs a zero-price purchase and dismisses. "hide" instead sends
 * "not_enough_money" to the same handler before dismissing.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.core.model.dto.ShopDto;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;

public class ShopAdDialog  extends BasePopup implements EventHandler {

    /**
     * Set only by "show" and read by buyItemWithAd for the logged item name, so "show" must come
     * before an ad purchase.
     */
    int itemIndex;
    // ------------------ Event ---------------------

    private void buyItemWithAd( boolean isFinished) {
        // An unfinished video leaves the popup open and sends nothing to the shop.
        if (isFinished) {
            Game.services().logEvent("video_ads");
            // The event carries id 0 and no param; itemIndex is used here only for the log.
            Game.hud().sendEvent("itemShopHandler", "ads_buy", 0, null);
            ObjectMap<String, Object> params = new ObjectMap<>();
            params.put("item_name", ShopDto.shops.get(itemIndex).name);
            params.put("level", Game.data().level.curLevel);
            // The price is logged as 0 because the item is paid for with a video, not money.
            params.put("price", 0);
            Game.services().logEventWithParams("item_buy", params);
           dismiss();
        }
    }

    @Override
    public void handleEvent(Actor actor, String event, int id, Object param) {
        switch (event) {
            case "hide":
                onButtonClick(findChild("btnX", HudButton.class));
                // Closing reports "not_enough_money" back to the shop handler before the popup
                // goes away.
                Game.hud().sendEvent("itemShopHandler", "not_enough_money", 0, null);
                dismiss();
                break;

            case "ads":
                onButtonClick(findChild("ok", HudButton.class));
                // Returning early skips the video request when no rewarded video is ready.
                if(!Game.services().isRewardReady()) {
                    showTutorialTip("Video is not ready");
                    return;
                }
                Game.services().showRewarded(this::buyItemWithAd);
                break;

            case "show":
                // The id indexes ShopDto.shops both for the image now and for the name logged
                // after a finished video.
                this.itemIndex = id ;
                String region = ShopDto.shops.get(id).region;
                // Replaces the drawable of the image named "item" with the item's region from the
                // "ui" atlas.
                findChild("item", Image.class).setDrawable(new TextureRegionDrawable(Game.assets().getRegion("ui", region)));
                break;

        }
    }

    @Override
    void registerListeners() {
        // The group "adsItem" and the button names "btnX" and "ok" form the click paths below.
        Game.hud().registerGroup( "adsItem", this);
        Game.hud().registerHandler( "adsItemHandler", this);
        Game.hud().bindClick( "adsItem/btnX", "adsItemHandler", "hide", 0, null);
        Game.hud().bindClick( "adsItem/ok", "adsItemHandler", "ads", 0, null);
    }

    // ---------------- UI --------------

    @Override
    void buildLayout() {
        // At 640 tall, the paper is scaled 0.9 by 0.7.
        setSize(656, 640);
        setOrigin(Align.center);

        ImageBuilder.create()
                .region("paper")
                .scale(.9f, .7f)
                .align(Align.center).parent(this).build();

        // ===== header scroll =====
        ImageBuilder.create()
                .region("bot_scroll")
                .scale(1f, -1f)
                .align(Align.top | Align.center)
                .parent(this)
                .build();

        ImageBuilder.create()
                .region("bot_scroll")
                .align(Align.bottom | Align.center)
                .parent(this)
                .build();

        // ===== title ribbon =====
        ImageBuilder.create()
                .region("title")
                .align(Align.top | Align.center)
                .offset(0, -40)
                .parent(this)
                .build();

        // The embedded newline splits the title over two lines at 0.7 font scale.
        LabelBuilder.create()
                .text("NOT ENOUGH \nMONEY")
                .font(TextConstants.font75Name)
                .fontScale(.7f)
                .offset(0, -35)
                .align(Align.top | Align.center)
                .parent(this)
                .name("title")
                .build();

        // ===== X button =====
        ButtonBuilder.create()
                .background("btn_x")
                .offset(-18, -25)
                .align(Align.topRight)
                .parent(this)
                .name("btnX")
                .build();


        // The wrap width of 590 fits inside the 656-wide popup.
        LabelBuilder.create()
                .text("Watch ads to get items")
                .font(TextConstants.font80Name)
                .fontScale(.45f)
                .wrap(true, 590)
                .color(Color.RED.toString())
                .offset(0, 140)
                .align(Align.center)
                .parent(this).name("des").build();

        // "shop_item_1" is only the region shown at build time; each "show" event swaps this
        // image's drawable.
        ImageBuilder.create().region("shop_item_1")
                .offset(0, 5).scale(0.9f,0.9f)
                .align(Align.center).parent(this).name("item").build();


        // Named "ok", which the "adsItem/ok" binding and the "ads" event's click feedback both
        // rely on.
        ButtonBuilder.create().background("btn_tron_ad")
                .label("Watch Ads", TextConstants.font80Name, 0,15, Align.center)
                .fontScale(.28f)
                .offset(0,60)
                .align(Align.bottom | Align.center).parent(this).name("ok").build();
    }
}
