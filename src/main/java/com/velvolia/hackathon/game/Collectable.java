/*
 * An identified, positioned item whose type enum has one value, PLAYER.
 */
package com.velvolia.hackathon.game;

import java.util.UUID;

public interface Collectable {
    UUID getId();

    Type getType();

    Position getPosition();

    enum Type {
        PLAYER
    }
}
