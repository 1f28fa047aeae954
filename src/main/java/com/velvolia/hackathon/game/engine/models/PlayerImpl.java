/*
 * Holds a player's owner and current cell; each instance draws a fresh random id, so players built
 * from the same arguments still differ by id. Only the position changes, through setPosition, as
 * the tests do after each move.
 */
package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

import java.util.UUID;

/**
 * A player of the bot whose id is its owner.
 */
public class PlayerImpl implements Player {

    private final UUID id = UUID.randomUUID();
    private final UUID owner;
    private Position position;

    public PlayerImpl(UUID owner, Position position) {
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

    public void setPosition(Position position) {
        this.position = position;
    }
}
