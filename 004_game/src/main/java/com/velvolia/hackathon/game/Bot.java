package com.velvolia.hackathon.game;

import java.util.List;
import java.util.UUID;

public abstract class Bot {
    /**
     * Random per instance, so two bots of the same subclass still get distinct ids.
     */
    private final UUID id = UUID.randomUUID();

    /**
     * Optional hook; the default does nothing.
     */
    public void initialise(GameState gameState) { }

    /**
     * @param gameState Current game state
     * @return The moves to make.
     */
    public abstract List<Move> makeMoves(GameState gameState);

    public UUID getId()  { return id; }
}
