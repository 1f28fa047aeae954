package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.util.UUID;

/**
 * The cell where new players of the bot whose id is its owner appear.
 */
public class SpawnPointImpl implements SpawnPoint {

    /**
     * Each object gets a fresh random id. equals is not overridden, so BaseBot's enemySpawnPoints
     * treats each object as a separate spawn point, even on the same cell.
     */
    private final UUID id = UUID.randomUUID();
    private final UUID owner;
    private final Position position;

    public SpawnPointImpl(UUID owner, Position position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public UUID getOwner() {
        return owner;
    }

    @Override
    public Position getPosition() {
        return position;
    }
}
