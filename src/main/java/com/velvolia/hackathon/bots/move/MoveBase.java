/*
 * Shared state and default random wandering for the bot move strategies. The caller feeds the
 * setters with the current occupied cells, enemies, obstacles, spawn points and collectables, then
 * calls plan, which a subclass overrides to set direction and steps, and reads the result through
 * getDirection. The fields persist between calls, so remembered spawn points and a running step
 * count carry from one plan to the next.
 */
package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Move;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class MoveBase implements Move {

    private UUID playerId;
    private UUID ownerId;

    /**
     * Package-private so the strategy subclasses read and write position, direction and steps
     * directly.
     */
    Position position;
    Direction direction;
    /**
     * Cells left in the current random heading; targeted plans set it to 0.
     */
    int steps;
    
    Set<Position> occupiedPositions = new HashSet<>();
    Set<Position> enemyPositions = new HashSet<>();
    private Set<Position> obstacles = new HashSet<>();
    
    SpawnPoint ownSpawnPoint;
    Set<SpawnPoint> enemySpawnPoints = new HashSet<>();
    
    /**
     * Starts null; setCollectables must be called before anything iterates it.
     */
    Set<Collectable> collectables;
    
    private final Map map;
    Util util;
  
    public MoveBase(final Map map, final Player player) {
        this.ownerId = player.getOwner();
        this.position = player.getPosition();

        this.playerId = player.getId();
        this.map = map;
        this.util = new Util(map.getWidth(), map.getHeight());
    }
    
    @Override
    public UUID getPlayer() {
        return playerId;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return String.format(
            "Player %s - Direction %s", playerId, direction
        );
    }

    // Updates the player's position
    public final void setPosition(final Position newPosition) {
        position = newPosition;
    }
    
    public final boolean isStepsDone() {
        return steps == 0;
    }
    
    public final int getSteps() {
      return steps;
    }

    // Virtual
    public void plan() { 
    }

    protected final Map getMap() {
        return map;
    }

    /**
     * While steps remain and the next steps cells are free of obstacles, keeps the heading and
     * counts down one. Otherwise draws a new length in [minSteps, maxSteps), e.g. 16 to 63 for
     * (16, 64), and a random direction, redrawing until that whole path is clear, so it keeps
     * looping while every drawn path is blocked.
     */
    final void chooseRandomMove(final int minSteps, final int maxSteps) {
        // Continue moving in current direction if not blocked or reached steps
        if (steps > 0 && !util.isBlockedWithin(steps, direction, position, obstacles)) {
            steps--;
        } else {
            
            boolean validMove = false;
            
            while (!validMove) {
            
              steps = Util.randomInRange(minSteps, maxSteps);
              direction = util.randomDirection();
              
              validMove = !util.isBlockedWithin(steps, direction, position, obstacles);
            }
        }
    }
   
    /**
     * Spawn points are matched by coordinates, not by equals, and any occupied cell removes them
     * from enemySpawnPoints.
     */
    public final void setOccupiedPositions(final Set<Position> occupied) {
        occupiedPositions = occupied;

        if (occupiedPositions != null && occupiedPositions.size() > 0) {
            // Forget enemy spawn points that are now occupied
            if (enemySpawnPoints.size() > 0) {
                for (Position occ : occupiedPositions) {
                    Set<SpawnPoint> removeSpawns = enemySpawnPoints.stream().filter(
                            spawn -> occ.getX() == spawn.getPosition().getX() && occ.getY() == spawn.getPosition().getY())
                              .collect(Collectors.toSet());
                    
                    for (SpawnPoint remove : removeSpawns) {
                        enemySpawnPoints.remove(remove);
                    }  
                }
            }
        }
    }
    
    /**
     * The ownSpawnPoint check inside the filter stops further matches once one enemy has cleared
     * it.
     */
    public final void setEnemyPositions(final Set<Position> enemyPos) {
        enemyPositions = enemyPos;

        if (enemyPositions != null && enemyPositions.size() > 0) {
            // Forget our own spawn point if an enemy is standing on it
            if (ownSpawnPoint != null) {
                enemyPositions.stream().filter(
                        enemy -> ownSpawnPoint != null && enemy.getX() == ownSpawnPoint.getPosition().getX() && enemy.getY() == ownSpawnPoint.getPosition().getY())
                        .forEach(enemy -> ownSpawnPoint = null);
            }
        }
    }
    
    /**
     * The field ends up referencing the caller's set itself, so later changes the caller makes to
     * it are seen here.
     */
    public final void setObstacles(final Set<Position> deadly) {
        
        // add obstacles not yet known
        deadly.stream().filter(
                death -> !obstacles.contains(death))
                .forEach(death -> obstacles.add(death));
        
        // replace with the current obstacles
        obstacles = deadly;
    }   
    
    /**
     * Own spawn is taken from the first owner match only while none is held; enemy spawns
     * accumulate and are removed only by setOccupiedPositions. spawnPoints must not be null.
     */
    public final void updateSpawnPoints(final Set<SpawnPoint> spawnPoints) {
        
        if (spawnPoints.size() > 0) {

            // Update own spawn point
            if (ownSpawnPoint == null) {
                List<SpawnPoint> myspawn = spawnPoints.stream().filter(
                        spawn -> ownerId.equals(spawn.getOwner()))
                        .collect(Collectors.toList());
                
                if (myspawn.size() > 0) {
                    ownSpawnPoint = myspawn.get(0);
                }
            }
            
            // Update enemy spawn points
            spawnPoints.stream().filter(
                    spawn -> !ownerId.equals(spawn.getOwner()) && !enemySpawnPoints.contains(spawn))
                    .forEach(spawn -> enemySpawnPoints.add(spawn));    
        }
    }
    
    public final void setCollectables(final Set<Collectable> coins) {
        collectables = coins;
    }
}
