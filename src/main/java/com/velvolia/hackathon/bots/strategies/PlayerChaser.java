package com.velvolia.hackathon.bots.strategies;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;

import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;

public class PlayerChaser extends BaseBot 
{
	/**
	 * Gives 3 to 5, so each chaser circles home at its own radius of 9 to 25 in squared distance.
	 */
	private final int jitter = (ThreadLocalRandom.current().nextInt(3) + 3);
	private static final Direction[] directions = Direction.values();

	public PlayerChaser(Map map, Player player)
	{
		super(map, player);
	}

	public PlayerChaser(Direction direction, int steps, Map map, Player player)
	{
		this(map, player);
		this.direction = direction;
		this.steps = steps;
	}

	@Override
	public final void chooseMove()
	{
		if (homeSpawn != null)
		{
			steps = 0;
			// A bot standing on home, or one in four turns at random, moves in a random direction
			// so it does not stay fixed in its circle.
			if (position.equals(homeSpawn.getPosition()) || ThreadLocalRandom.current().nextInt(100) < 25)
			{
				direction = Direction.random();
			} else {
				// Pick the neighbouring step whose squared distance to home is closest to jitter squared
				Position startPos = position;
				Position endPos = homeSpawn.getPosition(); 
				int targetDistance = jitter * jitter;
				// The random start and the random fallback index break ties between equally good
				// directions at random.
				int bestOverallIndex = ThreadLocalRandom.current().nextInt(directions.length);
				int startIndex = ThreadLocalRandom.current().nextInt(directions.length);
				// Starting at targetDistance means a direction replaces the random fallback only
				// if its error is smaller than that.
				int bestJitteredScore = targetDistance;
				for (int i = startIndex; i < (directions.length + startIndex); i++)
				{
					int jitteredScore = Math.abs(
							this.distanceSquared(getMap().getNeighbour(startPos, directions[i % directions.length]), endPos) -
							targetDistance);
					if (jitteredScore < bestJitteredScore)
	    			{
	    				bestOverallIndex = (i % directions.length);
	    				bestJitteredScore = jitteredScore;
	    			}
	    		}
	    		direction = directions[bestOverallIndex];
			}
			// Keeps the direction if its two-cell route misses other players, else takes the first of
			// the rest in random order that does; if none does, a random one.
			chooseDirection(Stream.of(direction));
		} else {
			randomWalk(3, 6);
		}
	}
}
