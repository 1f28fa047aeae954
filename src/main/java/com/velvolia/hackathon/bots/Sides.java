/*
 * Splits one turn's game state into the calling bot's own players and spawn point and everyone
 * else's, so both bots can hand the same sets to their selectors. Ownership is decided by
 * comparing each owner with the bot id by value, and every field is fixed once the constructor has
 * run.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Splits a game state between one bot's side, the players and spawn point that it owns, and the
 * enemies' side.
 */
final class Sides {
    final Set<Player> ownPlayers;
    final Set<Player> enemyPlayers;
    final Set<Position> enemyPositions;
    /**
     * Null when the bot owns no spawn point.
     */
    final SpawnPoint home;
    final Set<SpawnPoint> enemySpawnPoints;

    Sides(final UUID botId, final GameState gameState) {
        // partitioningBy always yields both the true and the false key, so the gets below return
        // empty sets, never null; an owner that is null never equals botId and lands on the enemy
        // side.
        final Map<Boolean, Set<Player>> players = gameState.getPlayers().stream()
                .collect(Collectors.partitioningBy(player -> botId.equals(player.getOwner()), Collectors.toSet()));
        final Map<Boolean, Set<SpawnPoint>> spawnPoints = gameState.getSpawnPoints().stream()
                .collect(Collectors.partitioningBy(spawnPoint -> botId.equals(spawnPoint.getOwner()), Collectors.toSet()));
        ownPlayers = players.get(true);
        enemyPlayers = players.get(false);
        enemyPositions = enemyPlayers.stream().map(Player::getPosition).collect(Collectors.toSet());
        // With several owned spawn points, which one becomes home depends on set iteration order.
        home = spawnPoints.get(true).stream().findFirst().orElse(null);
        enemySpawnPoints = spawnPoints.get(false);
    }

    Set<UUID> ownPlayerIds() {
        return ownPlayers.stream().map(Player::getId).collect(Collectors.toSet());
    }
}
