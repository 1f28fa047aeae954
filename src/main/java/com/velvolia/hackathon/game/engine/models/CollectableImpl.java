package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Position;

import java.util.UUID;

/**
 * An item lying on a cell, taken by the first player to land there.
 */
public class CollectableImpl implements Collectable {

    /**
     * Each object gets a fresh random id. equals is not overridden, so two items on one cell stay
     * distinct.
     */
    private final UUID id = UUID.randomUUID();
    private final Type type;
    private final Position position;

    public CollectableImpl(Type type, Position position) {
        this.type = type;
        this.position = position;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Position getPosition() {
        return position;
    }
}
