// Stand-in for the maker's scene2d action library (not available): an action that runs until
// its condition holds.
package engine.core.scene.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ConditionActions {
    public interface Condition {
        boolean test(float delta, Actor actor);
    }

    public static Action until(Condition condition) {
        return new Action() {
            @Override
            public boolean act(float delta) {
                return condition.test(delta, actor);
            }
        };
    }
}
