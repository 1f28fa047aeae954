package com.velvolia.hackathon.game;

import java.util.Set;

public interface GameState {
    Map getMap();

    /**
     * The turn number; the bots treat a phase under 50 as the early game.
     */
    int getPhase();

    /**
     * The bot's own players and the enemy's come together; getOwner tells them apart.
     */
    Set<Player> getPlayers();

    Set<SpawnPoint> getSpawnPoints();

    Set<Collectable> getCollectables();

    /**
     * Cells a player must not enter.
     */
    Set<Position> getOutOfBoundsPositions();
}
