// Stand-in for the maker's particle renderer (not available): an actor holding a libGDX
// ParticleEffect with one emitter, so callers can tint it. It draws nothing.
package engine.graphics.actor.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleActor extends Actor {
    final ParticleEffect effect = new ParticleEffect();

    public ParticleActor(String name) {
        setName(name);
        effect.getEmitters().add(new ParticleEmitter());
    }

    public ParticleEffect getEffect() {
        return effect;
    }
}
