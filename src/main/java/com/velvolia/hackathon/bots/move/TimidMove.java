/*
 * Moves a player away from the nearest enemy within squared wrapped distance 50, else wanders
 * randomly through MoveBase. With a threat, steps is zeroed so each plan call reacts again, and
 * the direction is the first of the map's directions away from the enemy, then shuffled fallbacks,
 * whose cell two out is unoccupied, or a random one. enemyPositions must be set before plan.
 */
package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

public class TimidMove extends MoveBase {

  public TimidMove(Map map, Player player) {
      super(map, player);
  }

  public TimidMove(Direction direction, int steps, Map map, Player player) {
      this(map, player);
      this.direction = direction;
      this.steps = steps;
  }
  
  @Override
  public final void plan() {
      
      if (enemyPositions.size() > 0) {

          Position closest= null;
          // Enemies beyond squared distance 50 are ignored; ties go to the last one iterated
          // because of <=.
          int bestDistance = 50;          
          
          for (final Position enemyPos : enemyPositions) {
              if (util.distanceSquared(position, enemyPos) <= bestDistance) {
                  closest = enemyPos;
                  bestDistance = util.distanceSquared(position, enemyPos);
              }
          }
          
          if (closest == null) {
              // default is random
              chooseRandomMove(16, 64);
              return;
          }
          
          // Head away from the closest enemy
          steps = 0;
          
          // Only the cell exactly two out is checked, against all occupied cells rather than
          // obstacles.
          direction = Util.shuffledDirections(
            getMap().directionsAwayFrom(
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
