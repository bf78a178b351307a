/*
 * Holds an open-chest image centred in a 50 by 50 box, hidden until showChest flashes it.
 * hideChest runs from the image's own delayed action, so only the image toggles while the box
 * stays in place.
 */
package com.game.rope;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.utils.hud.AdButton;
import com.core.utils.hud.HudBuilder.ImageBuilder;

public class ChestEffect extends AdButton {
    Image chestImage;

    public ChestEffect() {
        super(50, 50);
        chestImage = ImageBuilder.create()
                .image("chest_open")
                .align(Align.center)
                .visible(false)
                .parent(this).build();
    }

    private void hideChest() {
        chestImage.setVisible(false);
    }

    public void showChest() {
        // Visible for half a second. Each call replaces the hide queued before.
        chestImage.setVisible(true);
        chestImage.clearActions();
        chestImage.addAction(Actions.delay(0.5f, Actions.run(this::hideChest)));
    }
}
