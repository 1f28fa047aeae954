/*
 * Moves away from the nearest target position within a squared distance of 50, trying the map's
 * away-from directions first; otherwise it walks randomly in legs of 16 to 63 steps.
 */
package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

public class FleeBot extends BaseBot 
{
	public FleeBot(Map map, Player player)
	{
		super(map, player);
	}

	/**
	 * Seeds the current leg, so randomWalk continues it before drawing a new one.
	 */
	public FleeBot(Direction direction, int steps, Map map, Player player)
	{
		this(map, player);
		this.direction = direction;
		this.steps = steps;
	}

	@Override
	public final void chooseMove()
	{
		if (targetPositions.size() > 0)
		{
			Position targetPosition = null;
			// Example: a target 7 cells off on one axis and 1 on the other gives 49 and counts,
			// while 7 and 2 gives 53 and does not.
			int distanceSquaredToTarget = 50; 
			for (Position pos : targetPositions)
			{
				if (distanceSquared(position, pos) <= distanceSquaredToTarget)
				{
					targetPosition = pos;
					distanceSquaredToTarget = distanceSquared(position, targetPosition);
				}
			}
			if (targetPosition == null)
			{
				randomWalk(16, 64);
			} else {
				// Zeroing steps ends the current leg, so a later random walk starts fresh.
				steps = 0;
				chooseDirection(getMap().directionsAwayFrom(position, targetPosition));
			}
		} else {
			randomWalk(16, 64);
		}
	}
}
