/*
 * Abstract bot with a random per-instance id, a setup hook that does nothing unless overridden,
 * and abstract moves and name.
 */
package com.velvolia.hackathon.game;

import java.util.List;
import java.util.UUID;

public abstract class Bot {
    private final UUID id = UUID.randomUUID();

    public void initialise(GameState startingState) {
    }

    public abstract List<Move> makeMoves(GameState gameState);

    public UUID getId() {
        return id;
    }

    public abstract String getDisplayName();
}
