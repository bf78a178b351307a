/*
 * Wraps the hook image in a group of the same size and keeps a hit rectangle half the image's
 * width and height, centred in the group's local space.
 */
package com.game.rope;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.core.utils.hud.HudBuilder.ImageBuilder;

public class Hook extends Group {
    Image hookImage;
    Rectangle bounds;

    public Hook() {
        hookImage = ImageBuilder.create().image("play_hook").build();
        setSize(hookImage.getWidth(), hookImage.getHeight());
        addActor(hookImage);

        // An 80 by 60 image gives a 40 by 30 rectangle at (20, 15).
        bounds = new Rectangle(getWidth() / 2 - hookImage.getWidth() / 4, getHeight() / 2 - hookImage.getHeight() / 4, hookImage.getWidth() / 2, hookImage.getHeight() / 2);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void centerBounds() {
        bounds.setPosition(getWidth() / 2 - bounds.getWidth() / 2,
                getHeight() / 2 - bounds.getHeight() / 2);
    }


    public void release() {

    }
}
