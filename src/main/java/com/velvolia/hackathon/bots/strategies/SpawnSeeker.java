/*
 * Heads toward the nearest known enemy spawn point, trying the map's towards directions first. The
 * search bound is the square of the map's larger side, so most spawn points on the map qualify.
 * With no enemy spawn points known, it walks randomly in legs of 16 to 63 steps. The enemy set is
 * filled by updateSpawnPoints and pruned by setOtherPlayerPositions.
 */
package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

import java.util.List;
import java.util.stream.Collectors;

public class SpawnSeeker extends BaseBot 
{
	/**
	 * Square of the larger map side; for example, a 40 by 25 map gives 1600.
	 */
	private int maxDistanceSquared;
	
	public SpawnSeeker(Map map, Player player)
	{
		super(map, player);
		this.maxDistanceSquared = (int) Math.pow(Math.max(map.getWidth(), map.getHeight()), 2);
	}

	public SpawnSeeker(Direction direction, int steps, Map map, Player player)
	{
		this(map, player);
		this.direction = direction;
		this.steps = steps;
	}

	@Override
	public final void chooseMove()
	{
		// Empty until updateSpawnPoints has reported a spawn point with a different owner.
		if (enemySpawnPoints.size() > 0)
		{
			List<Position> enemySpawnPointsPositions = 
					enemySpawnPoints.stream().map(spawnPoint -> spawnPoint.getPosition()).collect(Collectors.toList());
			Position targetPosition = null;
			int distanceSquaredToTarget = maxDistanceSquared; 
			for (Position pos : enemySpawnPointsPositions)
			{
				if (distanceSquared(position, pos) <= distanceSquaredToTarget)
				{
					targetPosition = pos;
					distanceSquaredToTarget = distanceSquared(position, targetPosition);
				}
			}
			// Null only when no enemy spawn lies within the bound.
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
