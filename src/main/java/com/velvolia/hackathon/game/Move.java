/*
 * Pairs a player's UUID with a direction for that player.
 */
package com.velvolia.hackathon.game;

import java.util.UUID;

public interface Move {
    UUID getPlayer();

    Direction getDirection();
}
