/*
 * Keeps card states in two synchronized maps that keep insertion order: one keyed by a pair of
 * card id and path, one keyed by card id alone for the root state. Every method passes each
 * argument to NullChecks.checkNotNullParameter before touching a map. A get for a key never put
 * returns null, and a repeated put replaces the earlier state.
 */
package app.cardstate;

import tuples.Pair;
import tuples.Pairs;

import checks.NullChecks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory store for card states.
 */
public final class InMemoryCardStateStore implements CardStateStore {
    /**
     * Lookups succeed only when Pairs.of builds a key equal to the stored one; the synchronized
     * wrapper guards each single map call, not a get followed by a put.
     */
    private final Map<Pair<String, String>, String> stateByCardAndPath = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> rootStates = Collections.synchronizedMap(new LinkedHashMap<>());

    @Override
    public String getState(String cardId, String path) {
        NullChecks.checkNotNullParameter(cardId, "cardId");
        NullChecks.checkNotNullParameter(path, "path");
        return stateByCardAndPath.get(Pairs.of(cardId, path));
    }

    @Override
    public void putState(String cardId, String path, String state) {
        NullChecks.checkNotNullParameter(cardId, "cardId");
        NullChecks.checkNotNullParameter(path, "path");
        NullChecks.checkNotNullParameter(state, "state");
        stateByCardAndPath.put(Pairs.of(cardId, path), state);
    }

    @Override
    public void putRootState(String cardId, String state) {
        NullChecks.checkNotNullParameter(cardId, "cardId");
        NullChecks.checkNotNullParameter(state, "state");
        rootStates.put(cardId, state);
    }

    @Override
    public String getRootState(String cardId) {
        NullChecks.checkNotNullParameter(cardId, "cardId");
        return rootStates.get(cardId);
    }
}
