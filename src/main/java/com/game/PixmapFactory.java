package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class PixmapFactory {

    /**
     * The caller owns the returned pixmap and must dispose it. The temporary shape pixmap is
     * disposed here.
     */
    public static Pixmap createRoundedPixmap(int width, int height, int cornerRadius, Color color, float alpha) {

        // Create Pixmap object of certain width and height.
        Pixmap areaPixmap1 = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        Pixmap canvas = new Pixmap(width, height, Pixmap.Format.RGBA8888);

        // Draw the rounded rectangle shape in the given color.
        areaPixmap1.setColor(color);

        // Corner circles sit cornerRadius inside each corner. The -1 keeps them within the last
        // column and row: width 100 and radius 10 give centre x 89, reaching x 99.
        areaPixmap1.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        areaPixmap1.fillCircle(width - cornerRadius - 1, cornerRadius, cornerRadius);
        areaPixmap1.fillCircle(cornerRadius, height - cornerRadius - 1, cornerRadius);
        areaPixmap1.fillCircle(width - cornerRadius - 1, height - cornerRadius - 1, cornerRadius);
        areaPixmap1.fillRectangle(cornerRadius, 0, width - cornerRadius * 2, height);
        areaPixmap1.fillRectangle(0, cornerRadius, width, height - cornerRadius * 2);

        // Copy the shape's pixels onto the canvas with the given alpha.
        canvas.setColor(color.r, color.g, color.b, alpha);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Every covered pixel is redrawn in the same colour but with the given alpha.
                if (areaPixmap1.getPixel(x, y) != 0)
                    canvas.drawPixel(x, y);
            }
        }

        areaPixmap1.dispose();
        return canvas;
    }

}
