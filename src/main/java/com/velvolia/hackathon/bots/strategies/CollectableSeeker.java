/*
 * Steers toward the nearest collectable within a squared distance of 50; otherwise it walks
 * randomly in legs of 16 to 63 steps.
 */
package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;

public class CollectableSeeker extends BaseBot 
{
	public CollectableSeeker(Map map, Player player)
	{
		super(map, player);
	}

	/**
	 * Seeds the current leg, so randomWalk continues it before drawing a new one.
	 */
	public CollectableSeeker(Direction direction, int steps, Map map, Player player)
	{
		this(map, player);
		this.direction = direction;
		this.steps = steps;
	}

	@Override
	public final void chooseMove()
	{
		// collectables must already be set, since a null set is not checked for here.
		if (collectables.size() > 0)
		{
			Collectable collectable = null; 
			// Each match lowers the bound to its own distance, so ties go to the later collectable
			// in iteration order.
			int distanceSquaredToCollectable = 50;
			// Get the nearest collectable within range
			for (Collectable coll : collectables)
			{
				if (distanceSquared(position, coll.getPosition()) <= distanceSquaredToCollectable)
				{
					collectable = coll;
					distanceSquaredToCollectable = distanceSquared(position, collectable.getPosition());
				}
			}
			if (collectable == null)
			{
				randomWalk(16, 64);
			} else {
				// Zeroing steps makes the next random walk start a fresh leg instead of resuming
				// the old one.
				steps = 0;
				chooseDirection(getMap().directionsTowards(position, collectable.getPosition()));
			}
		} else {
			randomWalk(16, 64);
		}
	}
}
