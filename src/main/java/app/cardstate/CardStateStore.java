package app.cardstate;

/**
 * Stores per-card state by state path, plus one root state per card.
 */
public interface CardStateStore {
    String getState(String cardId, String path);

    void putState(String cardId, String path, String state);

    /**
     * Root state is keyed by card alone, separate from path-keyed states.
     */
    void putRootState(String cardId, String state);

    String getRootState(String cardId);
}
