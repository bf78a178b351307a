/*
 * Shows a target number on a scroll that drops to the middle of the screen, stays briefly and then
 * leaves on its own. The "show" event writes the event code into the "tar" label. animateIn puts
 * the dim layer behind the popup and slides it in, and dismiss fades both out and then removes
 * them.
 */
package com.game.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.core.util.ScreenSize;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.core.utils.hud.handler.EventHandler;
import com.game.Game;
import com.game.config.TextConstants;

public class TargetDialog extends BasePopup implements EventHandler {

    @Override
    public void handleEvent(Actor actor, String event, int code, Object data) {
        switch (event) {
            case "show":
                // The target value arrives as the int event code, not as data.
                Label label = findActor("tar", Label.class);
                label.setText(code);
                break;
        }
    }

    @Override
    protected void dismiss() {
        // The dim fades over 0.7 s, and the popup drops to half a screen below the origin in 0.3 s
        // while its alpha fades over 1 s. The removal runs once the longer fade ends.
        dimImage.addAction(Actions.fadeOut(0.7f));
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(0f, 1.0f),
                        Actions.moveTo(0, -ScreenSize.getHeight() / 2.0f, 0.3f, Interpolation.slowFast)
                ),
                Actions.run(this::dismiss2)
        ));
    }

    private void dismiss2() {
        dimImage.remove();
        remove();
    }

    @Override
    public void animateIn() {
        setY(ScreenSize.getHeight());
        Game.hud().addActorBefore(this, dimImage);
        // The dim layer is made fully opaque here because an earlier dismiss may have faded it
        // out.
        dimImage.getColor().a = 1.0f;
        dimImage.setPosition(Game.hud().getWidth() / 2f, Game.hud().getHeight() / 2f, Align.center);
        // Starting at y = screen height, the move ends at screen height / 2 − height / 2, which
        // centres it vertically: 1280 → 390 on a 1280 px screen with this 500 px popup. It leaves
        // 0.5 s after arriving.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveBy(0, -ScreenSize.getHeight() / 2.0f - getHeight() / 2.0f, 0.7f, Interpolation.fastSlow)
                ),
                Actions.delay(0.5f),
                Actions.run(this::dismiss)
        ));
    }

    @Override
    void registerListeners() {
        Game.hud().registerGroup("target", this);
        Game.hud().registerHandler("targetHandler", this);
    }

    @Override
    void buildLayout() {
        setSize(656, 500);
        setOrigin(Align.center);

        ImageBuilder.create().region("paper").scale(0.9f, 0.5f).align(Align.center).parent(this).build();
        ImageBuilder.create().region("bot_scroll").scale(1f, -1f).align(3).parent(this).build();
        ImageBuilder.create().region("bot_scroll").align(5).parent(this).build();

        ImageBuilder.create().region("title").align(3).position(0, -54).parent(this).build();
        LabelBuilder.create().text("TARGET").font(TextConstants.font75Name).fontScale(1f)
                .position(0, -40).align(3).parent(this).name("title").build();

        LabelBuilder.create().text("100000").font(TextConstants.font80Name).fontScale(1f)
                .tint(Color.valueOf("#8b3c01").toString()).position(0, 0).align(Align.center).parent(this).name("tar").build();
    }
}
