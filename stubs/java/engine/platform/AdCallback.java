// Stand-in for the maker's platform layer (not available): the callback an ad call reports to.
package engine.platform;

public interface AdCallback {
    void onComplete(boolean success);
}
