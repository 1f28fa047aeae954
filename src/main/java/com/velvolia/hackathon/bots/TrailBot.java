/*
 * Tracks one player's bot on a tile grid and turns each tile-to-tile move into a compass Direction
 * that it reports through Move. moveTo frees the previous tile, works out a one-cell step from the
 * change in coordinates, folds moves that wrap around an edge back to one step, and claims the new
 * tile. A stop tile or a zero step leaves the bot idle and keeps its last direction. Every real
 * step sets directionPending, which stays set until a stop tile or reset clears it.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Move;

import java.util.LinkedList;
import java.util.UUID;

public final class TrailBot implements Move
{
	private final UUID playerId;
	private Direction direction;
	private int x;
	private int y;
	private boolean idle = true;
	private Tile tile = null;
	/**
	 * getTrail hands out this same instance, so changes made through it land here.
	 */
	private LinkedList trail = new LinkedList();
	private boolean directionPending = false;

	/**
	 * The bot starts idle with a null direction; this constructor does not set the tile's
	 * occupant, only moveTo does.
	 */
	public TrailBot(final UUID playerId, final Tile tile)
	{
		this.playerId = playerId;
		this.x = tile.getX();
		this.y = tile.getY();
		this.tile = tile;
	}

	public final int getX()
	{
		return this.x;
	}

	public final void setX(final int x)
	{
		this.x = x;
	}

	public final int getY()
	{
		return this.y;
	}

	public final void setY(final int y)
	{
		this.y = y;
	}

	public final LinkedList getTrail()
	{
		return this.trail;
	}

	public final void setIdle(boolean idle)
	{
		this.idle = idle;
	}

	public final boolean isDirectionPending()
	{
		return directionPending;
	}

	public final void setDirectionPending(boolean directionPending)
	{
		this.directionPending = directionPending;
	}

	/**
	 * The stored x and y still hold the previous cell while the deltas are taken and are only
	 * updated at the end.
	 */
	final void moveTo(final Tile tile)
	{
		if (tile.isStop())
		{
			this.idle = true;
			this.directionPending = false;
		}
		if (this.tile != null)
		{
			this.tile.setOccupied(false);
			this.tile.setTrailBot((TrailBot) null);
		}
		int deltaX = tile.getX() - x;
		int deltaY = tile.getY() - y;
		// A stop tile keeps the bot idle, so the cleared pending flag set above stands.
		this.idle = tile.isStop();
		// A step of more than one cell means the move wrapped around the map edge
		if (deltaY > 1 || deltaY < -1)
		{
			deltaY = -(int) Math.signum(deltaY);
		}
		if (deltaX > 1 || deltaX < -1)
		{
			// Example: on a 20-wide map, going from x 0 to x 19 gives deltaX 19, which becomes -1,
			// a westward step.
			deltaX = -(int) Math.signum(deltaX);
		}
		
		Direction direction = null;
		
		if (deltaX == 1)
		{
			if (deltaY == -1)
			{
				direction = Direction.NORTHEAST;
			}
			else if (deltaY == 1)
			{
				direction = Direction.SOUTHEAST;
			}
			else
			{
				direction = Direction.EAST;
			}
		}
		else if (deltaX == -1)
		{
			if (deltaY == -1)
			{
				direction = Direction.NORTHWEST;
			}
			else if (deltaY == 1)
			{
				direction = Direction.SOUTHWEST;
			}
			else
			{
				direction = Direction.WEST;
			}
		}
		else
		{
			if (deltaY == -1)
			{
				direction = Direction.NORTH;
			}
			else if (deltaY == 1)
			{
				direction = Direction.SOUTH;
			}
			else
			{
				// Both deltas are zero, so the cell did not change; the move counts as idle and no
				// direction is set.
				this.idle = true;
			}
		}

		// An idle move leaves the previous direction in place, and getDirection keeps reporting
		// it.
		if (!idle)
		{
			this.direction = direction;
			this.directionPending = true;
		}

		this.tile = tile;
		tile.setOccupant(this);
		this.x = tile.getX();
		this.y = tile.getY();
	}

	/**
	 * The direction is kept; only the two flags go back to their starting values.
	 */
	final void reset()
	{
		this.directionPending = false;
		this.idle = true;
	}

	@Override
	public final UUID getPlayer()
	{
		return playerId;
	}

	@Override
	public final Direction getDirection()
	{
		return direction;
	}

	@Override
	public final String toString()
	{
		return String.format("Player %s - Direction %s", playerId, direction);
	}
}
