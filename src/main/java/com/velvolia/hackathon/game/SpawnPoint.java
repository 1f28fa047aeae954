/*
 * A spawn point with its own UUID, an owner UUID and a position.
 */
package com.velvolia.hackathon.game;

import java.util.UUID;

public interface SpawnPoint {
    UUID getId();

    UUID getOwner();

    Position getPosition();
}
