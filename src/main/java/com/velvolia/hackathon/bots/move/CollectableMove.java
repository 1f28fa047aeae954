/*
 * Steers a player toward the nearest collectable within squared wrapped distance 50, else wanders
 * randomly through MoveBase. With a target, steps is zeroed so each plan call aims afresh, and the
 * direction is the first of the map's directions toward the item, then shuffled fallbacks, whose
 * cell two out is unoccupied, or a random one. setCollectables must run before plan, since the
 * field starts null.
 */
package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;

public class CollectableMove extends MoveBase {

  public CollectableMove(Map map, Player player) {
      super(map, player);
  }

  public CollectableMove(Direction direction, int steps, Map map, Player player) {
      this(map, player);
      this.direction = direction;
      this.steps = steps;
  }
  
  @Override
  public final void plan() {
      
      if (collectables.size() > 0) {

          Collectable closest = null;
          // Items further than squared distance 50 are ignored; among equal distances the last one
          // iterated wins because the test uses <=.
          int bestDistance = 50;          
          
          for (final Collectable col : collectables) {
              if (util.distanceSquared(position, col.getPosition()) <= bestDistance) {
                  closest = col;
                  bestDistance = util.distanceSquared(position, closest.getPosition());
              }
          }
          
          if (closest == null) {
              // default is random
              chooseRandomMove(16, 64);
              return;
          }
          
          // Head towards the closest collectable
          steps = 0;
          
          direction = Util.shuffledDirections(
            getMap().directionsTowards(
                  position,
                  closest.getPosition()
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
