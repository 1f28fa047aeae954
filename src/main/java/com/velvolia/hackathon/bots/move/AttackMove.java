/*
 * Steers a player toward the nearest enemy within squared wrapped distance 50, else wanders
 * randomly through MoveBase. With a target, steps is zeroed so the next plan call aims again, and
 * the direction is the first one toward the enemy, then shuffled fallbacks, whose cell two out is
 * unoccupied, or a random one if none is. enemyPositions must be set before plan.
 */
package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

public class AttackMove extends MoveBase {

  public AttackMove(Map map, Player player) {
      super(map, player);
  }

  public AttackMove(Direction direction, int steps, Map map, Player player) {
      this(map, player);
      this.direction = direction;
      this.steps = steps;
  }
  
  @Override
  public final void plan() {
      
      if (enemyPositions.size() > 0) {

          Position closest= null;
          // Squared threshold: 7 across and 1 down (50) qualifies, 6 and 5 (61) does not; with <=,
          // a later enemy at equal distance replaces the earlier.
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
          
          // Head towards the closest enemy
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
