// Stand-in for the maker's particle renderer (not available): named pools that spawn
// ParticleActors into a group.
package engine.graphics.actor.particle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

public class ParticlePool {
    static final ObjectMap<String, ParticlePool> pools = new ObjectMap<>();
    final String name;

    public ParticlePool(String name, String atlas, int initial, int max) {
        this.name = name;
        pools.put(name, this);
    }

    public static ParticlePool get(String name) {
        return pools.get(name);
    }

    public ParticleActor spawn(Group group, float x, float y) {
        ParticleActor actor = new ParticleActor(name);
        actor.setPosition(x, y);
        group.addActor(actor);
        return actor;
    }
}
