/*
 * Carries one turn's map, phase, players, spawn points, collectables and out-of-bounds cells for
 * the bots, with no logic beyond the getters. The sets are stored and returned as passed in, with
 * no copy taken, so a caller that changes them afterwards changes what every getter returns.
 */
package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.util.Set;

/**
 * What the bots see of the game in one turn.
 */
public class GameStateImpl implements GameState {

    private final Map map;
    private final int phase;
    private final Set<Player> players;
    private final Set<SpawnPoint> spawnPoints;
    private final Set<Collectable> collectables;
    private final Set<Position> outOfBoundsPositions;

    /**
     * Nothing is checked for null; a null players or spawn point set only fails once Sides streams
     * over it.
     */
    public GameStateImpl(Map map, int phase, Set<Player> players, Set<SpawnPoint> spawnPoints,
                         Set<Collectable> collectables, Set<Position> outOfBoundsPositions) {
        this.map = map;
        this.phase = phase;
        this.players = players;
        this.spawnPoints = spawnPoints;
        this.collectables = collectables;
        this.outOfBoundsPositions = outOfBoundsPositions;
    }

    @Override
    public Map getMap() {
        return map;
    }

    @Override
    public int getPhase() {
        return phase;
    }

    @Override
    public Set<Player> getPlayers() {
        return players;
    }

    @Override
    public Set<SpawnPoint> getSpawnPoints() {
        return spawnPoints;
    }

    @Override
    public Set<Collectable> getCollectables() {
        return collectables;
    }

    @Override
    public Set<Position> getOutOfBoundsPositions() {
        return outOfBoundsPositions;
    }
}
