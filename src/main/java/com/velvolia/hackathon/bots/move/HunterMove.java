/*
 * Sends a player toward the nearest known enemy spawn point, wandering randomly through MoveBase
 * when none is known. The spawn set is filled by updateSpawnPoints and pruned by
 * setOccupiedPositions. With a target, steps is zeroed so every plan call re-aims, and the
 * direction is the first one toward the spawn, then shuffled fallbacks, whose cell two out is
 * unoccupied, falling back to a random direction.
 */
package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

import java.util.List;
import java.util.stream.Collectors;

public class HunterMove extends MoveBase {

    private int searchRangeSquared;

    public HunterMove(Map map, Player player) {
        super(map, player);
        // Square of the longer side. Wrapped deltas are at most half a side per axis, so e.g. a 40
        // by 30 map gives at most 20 squared plus 15 squared, 625, below 1600, and every spawn is
        // in range.
        searchRangeSquared = (int) Math.pow(Math.max(map.getWidth(), map.getHeight()), 2);
    }

    public HunterMove(Direction direction, int steps, Map map, Player player) {
        this(map, player);
        this.direction = direction;
        this.steps = steps;
    }
    
    @Override
    public final void plan() {
        
        if (enemySpawnPoints.size() > 0) {
            
            List<Position> enemySpawnPositions = enemySpawnPoints.stream().map(spawn -> spawn.getPosition()).collect(Collectors.toList());

            Position closest= null;
            int bestDistance = searchRangeSquared;          
            
            for (final Position enemySpawn : enemySpawnPositions) {
                if (util.distanceSquared(position, enemySpawn) <= bestDistance) {
                    closest = enemySpawn;
                    bestDistance = util.distanceSquared(position, closest);
                }
            }
            
            if (closest == null) {
                // default is random
                chooseRandomMove(16, 64);
                return;
            }
            
            // Set direction to spawn
            steps = 0;
            
            direction = Util.shuffledDirections(
              getMap().directionsTowards(
                    position,
                    closest
                )
            )
            .filter(direction -> !util.isBlockedAhead(2, direction, position, occupiedPositions))
            .findFirst()
            .orElseGet(util::randomDirection);              
        }
        else {
            // default is random
            chooseRandomMove(16, 64);
        }         
    }  
}
