/*
 * Heads toward the nearest target position within a squared distance of 50, trying the map's
 * towards directions first; otherwise it walks randomly in legs of 16 to 63 steps.
 */
package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

public class PositionSeeker extends BaseBot 
{
	public PositionSeeker(Map map, Player player)
	{
		super(map, player);
	}

	/**
	 * Seeds the current leg, so randomWalk continues it before drawing a new one.
	 */
	public PositionSeeker(Direction direction, int steps, Map map, Player player)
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
			// Example: offsets of 5 and 5 give 50 and still count, while 6 and 4 give 52 and do
			// not.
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
				chooseDirection(getMap().directionsTowards(position, targetPosition));
			}
		} else {
			randomWalk(16, 64);
		}
	}
}
