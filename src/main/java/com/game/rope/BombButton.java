/*
 * Shows the bomb item as a tappable icon with a red count badge, and keeps the badge in step with
 * the inventory while at least one bomb is owned. A tap acts only while the level's rope is in
 * CATCH mode. It disables the icon, then triggerBomb queues the anchor's bomb animation and, 0.3
 * seconds later, passes the icon and level to the level controller's bomb use. refreshCount runs
 * from the constructor and from act, and hides the whole group once the count reaches zero.
 */
package com.game.rope;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ActorBuilder;
import com.core.utils.hud.HudBuilder.ImageBuilder;
import com.core.utils.hud.HudBuilder.LabelBuilder;
import com.game.Game;
import com.game.actor.ItemIds;
import com.game.config.TextConstants;
import com.game.gameplay.LevelController;

public class BombButton extends Group {

    /**
     * Seconds added up in act between count refreshes; reset to zero after each refresh.
     */
    float timer;
    Image icon;
    Label countLabel;

    public BombButton(RopeLevel level) {
        setSize(100, 100);
        icon = new Image(Game.getAssets().region("ui", "shop_item_1"));
        // Centres the unscaled icon in the 100 by 100 group, and scaling by 0.7 about its centre
        // keeps it centred.
        icon.setPosition(getWidth() / 2f - icon.getWidth() / 2f, getHeight() / 2f - icon.getHeight() / 2f);
        icon.setScale(0.7f, 0.7f);
        icon.setOrigin(Align.center);
        addActor(icon);

        AdButton adButton = ActorBuilder.create().size(48, 48).offset(55, -20)
                .children(
                        ImageBuilder.create().image("ic_red").align(Align.center),
                        LabelBuilder.create().font(TextConstants.font80Name)
                                .text(Game.getData().inventory.remain(ItemIds.BOMB) + "")
                                .offset(0, 6).align(Align.center).name("lb")

                ).parent(this).build();
        // The badge label is looked up by the "lb" name given to it in the builder above.
        countLabel = adButton.find("lb", Label.class);

        refreshCount();

        icon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                System.out.println("bomb");
                if (level.getMode() == RopeLevel.RopeMode.CATCH) {
                    // Disabled before the delayed bomb runs, so further taps on the icon do
                    // nothing.
                    icon.setTouchable(Touchable.disabled);
                    triggerBomb(level);
                }

            }
        });

    }

    private void applyBomb(RopeLevel level) {
        LevelController.getInstance().useBombItem(icon, level);
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        timer += delta;
        if (timer != 1f) {
            refreshCount();
            timer = 0;
        }
    }

    public void triggerBomb(RopeLevel level) {
        Game.hud().addAction(Actions.sequence(
                Actions.run(() -> level.getAnchor().playBombThenIdle()),
                Actions.delay(0.3f),
                Actions.run(() -> applyBomb(level))));
    }

    public void refreshCount() {
        if (Game.getData().inventory.remain(ItemIds.BOMB) > 0) {
            setVisible(true);
            countLabel.setText(Game.getData().inventory.remain(ItemIds.BOMB) + "");
            // Resetting to 1 first makes getPrefWidth measure the unscaled text; the scale then
            // fits it into 30 units, capped at 0.4, so a 50-wide count gets 0.4 and a 100-wide
            // count gets 0.3.
            countLabel.setFontScale(1);
            countLabel.setFontScale(Math.min(30f / countLabel.getPrefWidth(), 0.4f));
        } else {
            setVisible(false);
        }

    }

}
