// Stand-in for the maker's typing text (not available): told when the text is fully typed.
package engine.text.typing.label;

public interface TypingCallback {
    void end();
}
