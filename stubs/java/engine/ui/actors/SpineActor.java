// Stand-in for the maker's spine renderer (not available): an actor that remembers which
// skeleton, skin and animation it shows. It draws nothing.
package engine.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpineActor extends Actor {
    public String skeleton, skin, animation, next;
    public boolean loop;

    public SpineActor(String skeleton) {
        this.skeleton = skeleton;
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(name, null, loop);
    }

    public void setAnimation(String name, String next, boolean loop) {
        this.animation = name;
        this.next = next;
        this.loop = loop;
    }
}
