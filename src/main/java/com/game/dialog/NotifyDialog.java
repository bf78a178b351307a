/*
 * Shows a notice popup with a localized title, a red "txt_rs" message, a brown "des_maxlevel"
 * message and a replay button. registerListeners routes a click on the button named "restart" to
 * handleEvent as the "restart" event. That event resets the level through LevelBuilder, takes the
 * popup off the stage and switches to the game screen. buildLayout and registerListeners must
 * agree on the names "notify" and "restart" for the click to arrive.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.HudButton;
import com.core.utils.hud.HudBuilder.ButtonBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;
import com.game.gameplay.LevelBuilder;

public class NotifyDialog extends BasePopup implements EventHandler {

    @Override
    public void handleEvent(Actor actor, String event, int id, Object param) {
        // Only "restart" is handled; any other event string falls out of the switch with no
        // effect.
        switch (event) {
            case "restart":
                // The button is looked up by the name given to it in buildLayout, so renaming it
                // there breaks this lookup.
                super.onButtonClick(findChild("restart", HudButton.class));

                // The level is reset before changeScreen, so the reset state is already in place
                // when the game screen is shown.
                LevelBuilder.getInstance().resetLevel();

                // remove() detaches the popup at once rather than going through dismiss(), so
                // nothing in this class animates it out.
                remove();
                Game.instance.changeScreen(Game.gameScreen());
                break;

        }
    }

    @Override
    void registerListeners() {
        Game.hud().registerGroup( "notify", this);
        Game.hud().registerHandler( "notifyHandler", this);
        // The path joins the group name registered above with the button name "restart"; id 0 and
        // a null param are passed through to handleEvent.
        Game.hud().bindClick( "notify/restart", "notifyHandler", "restart", 0, null);

    }

    // ---------------- UI --------------

    @Override
    void buildLayout() {
        // ===== paper body =====
        setSize(656, 600);
        // A centered origin makes any scaling or rotation of the popup pivot on its middle.
        setOrigin(Align.center);
        ImageBuilder.create()
                .region("paper")
                .scale(.9f, .6f)
                .align(Align.center).parent(this).build();

        // ===== header scroll =====
        ImageBuilder.create()
                .region("bot_scroll")
                .scale(1f, -1f)
                .align(Align.top | Align.center)
                .parent(this)
                .build();

        // This is the same scroll region as the header, which is flipped vertically with scale y
        // -1; this one stays unflipped to cap the bottom edge.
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

        // The title text comes from the localization bundle key "notify", not a literal.
        LabelBuilder.create()
                .text(bundle.get("notify"))
                .font(TextConstants.font75Name)

                .offset(0, -30)
                .align(Align.top | Align.center)
                .parent(this)
                .name("title")
            .build();


        // ===== replay button =====
        ButtonBuilder.create()
                .background("btn_replay")
                .offset(0, 100)
                .align(Align.bottom | Align.center)
                .parent(this)
                .name("restart")
                .build();

        // A wrap width of 590 keeps the message inside the 656-wide popup.
        LabelBuilder.create()
                .text(bundle.get("txt_rs"))
                .font(TextConstants.font80Name)
                .fontScale(.45f)
                .wrap(true, 590)
                .color(Color.RED.toString())
                .offset(0, 10)
                .align(Align.center)
                .parent(this).name("des2").build();

        // With offset 100 this text sits above "des2", which is centered at offset 10.
        LabelBuilder.create()
                .text(bundle.get("des_maxlevel"))
                .font(TextConstants.font80Name)
                .fontScale(.45f)
                .wrap(true, 590)
                .color(Color.BROWN.toString())
                .offset(0, 100)
                .align(Align.center)
                .parent(this).name("des").build();

    }
}
