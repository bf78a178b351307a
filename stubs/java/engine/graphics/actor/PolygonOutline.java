// Stand-in for the maker's outline renderer (not available): keeps the outline's vertices.
package engine.graphics.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class PolygonOutline extends Actor {
    public float[] vertices;
    public boolean closed;

    public void setVertices(boolean closed, float[] vertices) {
        this.closed = closed;
        this.vertices = vertices;
    }
}
