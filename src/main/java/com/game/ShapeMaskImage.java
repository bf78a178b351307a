/*
 * An Image that draws a black overlay at 0.8 alpha with holes cut out, and lets touches inside the
 * holes reach actors underneath. setShapes builds the overlay texture from its shapes array. draw
 * paints the Image and then that texture at the actor's position. hit flips y against the screen
 * height and returns null when the point falls in any rectangle, circle, shape or non-zero pixmap
 * pixel that is set; otherwise it defers to Image.hit.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.core.util.ScreenSize;

public class ShapeMaskImage extends Image {

    Array<Rectangle> rectangles;
    Array<Circle> circles;
    Array<Shape2D> shapes;
    Array<Pixmap> pixmaps;
    Texture texture;
    int width, height;

    /**
     * Keeps the size for building the mask and for drawing, and sizes the actor to match.
     */
    public ShapeMaskImage(int w, int h) {
        this.width = w;
        this.height = h;
        this.setWidth(w);
        this.setHeight(h);
    }

    // Dark overlay with a transparent hole for every circle and rectangle.
    public static Pixmap createMaskPixmap(int width, int height, Array<Shape2D> shapes) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // Blending None makes the later fills replace pixels with alpha 0 instead of blending them
        // onto the black, and that is what opens the holes.
        pixmap.setBlending(Pixmap.Blending.None);
        pixmap.setColor(new Color(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.8f));
        pixmap.fill();
        pixmap.setColor(1, 1, 1, 0);
        for (Shape2D shape : shapes) {
            if (shape instanceof Circle) {
                Circle c = (Circle) shape;
                // Shape coordinates are truncated to int and read in pixmap space, where y grows
                // downward from the top.
                pixmap.fillCircle((int) c.x, (int) c.y, (int) c.radius);
            }
            if (shape instanceof Rectangle) {
                Rectangle r = (Rectangle) shape;
                pixmap.fillRectangle((int) r.x, (int) r.y, (int) r.width, (int) r.height);
            }
        }
        return pixmap;
    }

    public static boolean hitsCircles(Array<Circle> circles, int x, int y) {
        for (int i = 0; i < circles.size; i++) {
            if (circles.get(i).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hitsRectangles(Array<Rectangle> rectangles, int x, int y) {
        for (int i = 0; i < rectangles.size; i++) {
            if (rectangles.get(i).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hitsPixmaps(Array<Pixmap> pixmaps, int x, int y) {
        for (int i = 0; i < pixmaps.size; i++) {
            // In RGBA8888 a pixel value of 0 is fully transparent black; any other value counts as
            // a hit.
            if (!(pixmaps.get(i).getPixel(x, y) == 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hitsShapes(Array<Shape2D> shapes, int x, int y) {
        for (int i = 0; i < shapes.size; i++) {
            if (shapes.get(i).contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void setShapes(Array<Shape2D> shapes) {
        this.shapes = shapes;
        // Must run before the first draw, since draw uses texture. Only shapes feed the mask,
        // while hit also checks the other arrays when they are set. The texture of the shapes
        // before and the mask pixmap, once uploaded, are freed.
        Pixmap mask = createMaskPixmap(width, height, shapes);
        if (texture != null) texture.dispose();
        texture = new Texture(mask);
        mask.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The texture is stretched to the stored width and height, not to the actor's current
        // size.
        batch.draw(texture, getX(), getY(), width, height);
    }

    // Touches inside a cut-out pass through to the actors below.
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Stage y grows upward while the mask coordinates grow downward, so y is flipped against
        // the screen height. For example, height 800 and y 100 give 700.
        int iy = (int) (ScreenSize.getHeight() - y);
        if (rectangles != null && hitsRectangles(rectangles, (int) x, iy)) {
            return null;
        }
        if (circles != null && hitsCircles(circles, (int) x, iy)) {
            return null;
        }
        if (shapes != null && hitsShapes(shapes, (int) x, iy)) {
            return null;
        }
        if (pixmaps != null && hitsPixmaps(pixmaps, (int) x, iy)) {
            return null;
        }
        return super.hit(x, y, touchable);
    }

}
