package com.velvolia.hackathon.bots.move;

import com.velvolia.hackathon.bots.Util;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;

import java.util.Random;
import java.util.stream.Stream;

public class DefendMove extends MoveBase {

	/**
	 * nextInt(3) yields 0 to 2, so after +3 each bot keeps a fixed defend distance of 3, 4 or 5,
	 * picked once per instance.
	 */
	private int defendDistance = new Random().nextInt(3) + 3;

	public DefendMove(Map map, Player player) {
        super(map, player);
    }

    public DefendMove(Direction direction, int steps, Map map, Player player) {
        this(map, player);
        this.direction = direction;
        this.steps = steps;
    }

    /**
     * Keeps the bot near its own spawn point, with some random wandering.
     */
    @Override
    public final void plan() {

        // Without a known spawn point there is nothing to defend.
        if (ownSpawnPoint != null) {
        	// Usually head for a spot near our own spawn point; sometimes, or when standing
        	// on it, pick a random direction instead.
        	steps = 0;
        	// nextInt(100) < 25 gives the random branch a 25% chance even when away from the spawn
        	// point.
        	if(util.distanceSquared(position, ownSpawnPoint.getPosition()) == 0 || new Random().nextInt(100) < 25)
        		direction = util.randomDirection();
        	else
        		direction = util.directionAtDistance(position, ownSpawnPoint.getPosition(), defendDistance);
    		
			// check for obstruction: keep the direction if it is clear, else take the first clear one
			// of the rest in random order, or a random one if none is clear
    		direction = Util.shuffledDirections(Stream.of(direction))
    			.filter(direction -> !util.isBlockedWithin(2, direction, position, occupiedPositions))
    			.findFirst()
    			.orElseGet(util::randomDirection);
        }
        else {
        	// Fall back to a random move
        	chooseRandomMove(3, 6);
        }
    }
}
