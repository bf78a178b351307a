// Stand-in for the game server's client library (not available): the calls the game makes.
package engine.net;

public interface ApiClient {
    void login();

    String getId();

    String getDisplayName();

    void setDisplayName(String name);

    void submitScore(String stat, int value);

    /** Asks for the leaderboard of a stat, from a zero-based start position, at most max rows. */
    void submitStat(String stat, int start, int max);

    void setMessageHandler(MessageHandler handler);
}
