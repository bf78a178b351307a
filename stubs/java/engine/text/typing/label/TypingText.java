// Stand-in for the maker's typing text (not available): typing-label's TypingLabel does the
// work; this only adds the listener form the game calls.
package engine.text.typing.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rafaskoberg.gdx.typinglabel.TypingAdapter;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class TypingText extends TypingLabel {
    public TypingText(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }

    public void setListener(TypingCallback callback) {
        setTypingListener(new TypingAdapter() {
            @Override
            public void end() {
                callback.end();
            }
        });
    }

    /**
     * A new text types out from its start, as the first one did (TypingLabel alone shows it at
     * once when the old text has ended).
     */
    @Override
    public void setText(CharSequence text) {
        restart(text);
    }
}
