/*
 * Subclasses override chooseMove and read the package-visible fields. Setters feed in what the bot
 * learns each turn: other player positions, targets, obstacles, spawn points and collectables.
 * Spawn knowledge is kept across calls and pruned when another player or a target is seen on a
 * spawn point. Movement comes from two helpers: chooseDirection takes a preference order and
 * returns the first direction not blocked by a player, and randomWalk holds a straight leg of
 * random length until it runs out or meets an obstacle.
 */
package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Move;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Spliterator;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

// Shared state and movement helpers for the strategy bots
public class BaseBot implements Move 
{
	private final Map map;
	private UUID playerId;
	private UUID ownerId;
	/**
	 * The first value comes from the player; setPosition replaces it, and the route checks start
	 * from it.
	 */
	Position position;
	Direction direction;
	/**
	 * Cells left in the current random-walk leg; at zero the next randomWalk call draws a new leg,
	 * which is why the seekers zero it when they steer directly.
	 */
	int steps;
	Set<Position> otherPlayerPositions = new HashSet<>();
	Set<Position> targetPositions = new HashSet<>();
	private Set<Position> obstacles = new HashSet<>();
	/**
	 * First spawn point owned by ownerId that updateSpawnPoints sees; setTargetPositions clears it
	 * when a target sits on it, and a later update can then pick one again.
	 */
	SpawnPoint homeSpawn;
	Set<SpawnPoint> enemySpawnPoints = new HashSet<>();
	/**
	 * Null until setCollectables is called.
	 */
	Set<Collectable> collectables;
	
	public BaseBot(Map map, Player player)
	{
		ownerId = player.getOwner();
		position = player.getPosition();
		playerId = player.getId();
		this.map = map;
	}

	protected final Map getMap()
	{
		return map;
	}

	@Override
	public UUID getPlayer()
	{
		return playerId;
	}

	@Override
	public Direction getDirection()
	{
		return direction;
	}

	/**
	 * Left empty here; each strategy subclass overrides it to set the direction for the turn.
	 */
	public void chooseMove()
	{
		
	}

	 	@Override
		public String toString()
		{
			return String.format("Player %s - Direction %s",
								 playerId, direction);
		}

	public final void setPosition(Position position)
	{
		this.position = position;
	}

	/**
	 * Only an exact zero counts as exhausted.
	 */
	public final boolean isStepsExhausted()
	{
		if (this.steps == 0)
		{
			return true;
		}
		return false;
	}
	
	// Tries the preferred directions first, then the rest in random order,
	// taking the first whose short route is not blocked by another player
	protected final void chooseDirection(Stream<Direction> preference)
	{
		EnumSet<Direction> remaining = EnumSet.allOf(Direction.class);
		// A direction is rejected when any cell of its two-cell straight route, other than the
		// bot's own cell, is in otherPlayerPositions; if every direction is rejected,
		// Direction.random picks one anyway.
		direction = Stream.concat(
				preference.peek(remaining::remove),
				StreamSupport.stream(() -> {
					List<Direction> list;
					Collections.shuffle(list = new ArrayList<>(remaining));
					return list.spliterator();
				}, Spliterator.ORDERED | Spliterator.DISTINCT |
				   Spliterator.SIZED | Spliterator.NONNULL, false)
			)
			.filter(d -> !map.straightLineRoute(position, d, 2)
			                 .collides(v -> !v.equals(position) && otherPlayerPositions.contains(v)))
			.findFirst()
			.orElseGet(Direction::random);
	}

	public final int getSteps()
	{
		return steps;
	}

	final void randomWalk(int lowerLimit, int upperLimit)
	{
		// The count is decremented first, so after a leg of n steps is drawn, the next n calls
		// keep its direction, unless the shrinking route meets an obstacle, before a new leg is
		// drawn.
		steps--;
		while (steps < 0 || map.straightLineRoute(position, direction, steps).collides(obstacles))
		{
			// The length falls in [lowerLimit, upperLimit), for example 16 to 63 for
			// randomWalk(16, 64), and redraws go on until the route of that length misses every
			// obstacle; upperLimit must exceed lowerLimit for nextInt.
			steps = ThreadLocalRandom.current().nextInt(upperLimit - lowerLimit) + lowerLimit;
			direction = Direction.random();
		}
	}

	public final void setOtherPlayerPositions(Set<Position> otherPlayerPositions)
	{
		// The caller's set is kept by reference, not copied.
		this.otherPlayerPositions = otherPlayerPositions;
		if (otherPlayerPositions != null && otherPlayerPositions.size() > 0)
		{
			if (enemySpawnPoints.size() > 0)
			{
				// Forget enemy spawn points that another player is standing on
				for (Position otherPos : otherPlayerPositions)
				{
					Set<SpawnPoint> enemySpawnPointsToRemove = enemySpawnPoints.stream().filter(spawnPoint ->
					{
						// Only x and y are compared, so any position with the spawn point's
						// coordinates removes it.
						if (otherPos.getX() == spawnPoint.getPosition().getX() && otherPos.getY() == spawnPoint.getPosition().getY())
						{
							return true;
						}
						return false;
					}).collect(Collectors.toSet());
					for (SpawnPoint sp : enemySpawnPointsToRemove)
					{
						enemySpawnPoints.remove(sp);
					}
				}
			}
		}
	}

	public final void setTargetPositions(Set<Position> targetPositions)
	{
		this.targetPositions = targetPositions;
		if (targetPositions != null && targetPositions.size() > 0)
		{
			// if targetPositions contains home location then home location set to null
			if (homeSpawn != null)
			{
				targetPositions.stream().filter(target -> 
				{
					// Checking homeSpawn for null again inside the filter stops later targets from
					// dereferencing it once the first match has cleared it.
					if (homeSpawn != null && target.getX() == homeSpawn.getPosition().getX() && target.getY() == homeSpawn.getPosition().getY())
					{
						return true;
					}
					return false;
				}).forEach(target -> homeSpawn = null );
			}
		}
	}

	/**
	 * After the call the field refers to the passed set itself, and randomWalk checks routes
	 * against that set.
	 */
	public final void setObstacles(Set<Position> obstacles)
	{
		obstacles.stream().filter(obstacle -> 
		{
			if (!this.obstacles.contains(obstacle))
			{
				return true;
			}
			return false;
		}).forEach(obstacle -> this.obstacles.add(obstacle));
		
		this.obstacles = obstacles;
	}

	/**
	 * Empty input changes nothing. Spawn points whose owner differs from ownerId, including ones
	 * with a null owner, are added to enemySpawnPoints, which only grows here.
	 */
	public final void updateSpawnPoints(Set<SpawnPoint> updatedSpawnPoints)
	{
		if (updatedSpawnPoints.size() > 0)
		{
			if (homeSpawn == null){
				List<SpawnPoint> homeSpawnPoints = 
						updatedSpawnPoints.stream().filter(spawnPoint -> 
			 			{
							if (ownerId.equals(spawnPoint.getOwner()))
							{ 
								return true;
							}
							return false;
						})
						.collect(Collectors.toList());
				if (homeSpawnPoints.size() > 0)
				{
					// When several spawn points belong to the owner, the first in the list's order
					// wins.
					homeSpawn = homeSpawnPoints.get(0);
				}
			}
			updatedSpawnPoints.stream().filter(spawnPoint ->
			{
				if (!ownerId.equals(spawnPoint.getOwner()) && !enemySpawnPoints.contains(spawnPoint))
			   	{ 
					return true;
				}
				return false;
			}).forEach(spawnPoint -> enemySpawnPoints.add(spawnPoint));
		}
	}

	public final void setCollectables(Set<Collectable> collectables)
	{
		this.collectables = collectables;
	}

	protected final int distanceSquared(Position a, Position b)
	{
		int x = map.xDistance(a, b);
		int y = map.yDistance(a, b);
		// Example: axis distances of 3 and 4 give 25.
		return x * x + y * y;
	}
}
