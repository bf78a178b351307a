// Stand-in for the maker's spine renderer (not available): an actor that remembers which
// skeleton, skin and animation it shows, and draws one plain placeholder image of the ui atlas in
// its place, "<skeleton>_<skin>", else "<skeleton>_<animation>", else "<skeleton>", taking that
// image's size as its own. A skeleton without such an image (the bomb effect) draws nothing. Like
// a skeleton, it takes no touches.
package engine.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.game.Game;

public class SpineActor extends Actor {
    public String skeleton, skin, animation, next;
    public boolean loop;
    TextureRegion image;

    public SpineActor(String skeleton) {
        this.skeleton = skeleton;
        setTouchable(Touchable.disabled);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(name, null, loop);
    }

    public void setAnimation(String name, String next, boolean loop) {
        this.animation = name;
        this.next = next;
        this.loop = loop;
        image = null;
        for (String region : new String[]{skeleton + "_" + skin, skeleton + "_" + name, skeleton})
            if (image == null) image = Game.assets().getRegion("ui", region);
        if (image != null) setSize(image.getRegionWidth(), image.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (image == null) return;
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
