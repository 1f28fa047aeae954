/*
 * Geometry helpers for bots on a grid whose edges wrap in both axes. Each of the eight direction
 * ordinals maps to a one-cell x and y offset, and wrapX/wrapY fold a stepped coordinate back into
 * the grid, so distances, aiming and path checks all go the shorter way around an edge. Move
 * classes build one instance per map size; the static helpers for random ranges and direction
 * ordering need no instance.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Spliterator;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class Util {
    private final int width;
    private final int height;
    private final Direction[] directions = Direction.values();
    /**
     * Indexed by ordinal, so Direction must have at least eight constants and their order fixes
     * the offsets: ordinals 0 to 7 step x by 0, 1, 1, 1, 0, -1, -1, -1.
     */
    private final HashMap<Direction, Integer> dxByDirection = new HashMap<Direction, Integer>() {{ put(directions[0], 0); put(directions[1], 1); put(directions[2], 1); put(directions[3], 1); put(directions[4], 0); put(directions[5], -1); put(directions[6], -1); put(directions[7], -1); }};
    /**
     * Paired with the x table: ordinals 0 to 7 step y by -1, -1, 0, 1, 1, 1, 0, -1, so ordinals 0
     * and 4 are opposite, as are 2 and 6.
     */
    private final HashMap<Direction, Integer> dyByDirection = new HashMap<Direction, Integer>() {{ put(directions[0], -1); put(directions[1], -1); put(directions[2], 0); put(directions[3], 1); put(directions[4], 1); put(directions[5], 1); put(directions[6], 0); put(directions[7], -1); }};
  
    public Util(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Picks the one-cell step whose wrapped squared distance to the target is nearest to distance
     * squared. A candidate must be strictly better, so the random start ordinal breaks ties; if
     * none gets below distance squared (always so for distance 0), the random initial pick is
     * returned. Example: distance 3 starts bestDiff at 9, and a neighbour at squared distance 10
     * scores 1.
     */
    public final Direction directionAtDistance(final Position from, final Position to,
            final int distance) {

        int bestDirection = new Random().nextInt(directions.length);
        int bestDiff = distance * distance;
        int start = new Random().nextInt(directions.length);

        for (int dir = start;
                dir < directions.length + start;
                dir++) {

            final Position dest = new Position(
                    wrapX(from.getX() + dxByDirection.get(directions[dir % directions.length])),
                    wrapY(from.getY() + dyByDirection.get(directions[dir % directions.length])));

            if (Math.abs(distanceSquared(dest, to) - distance * distance) < bestDiff) {
                bestDirection = dir % directions.length;
                bestDiff = Math.abs(distanceSquared(dest, to) - distance * distance);
            }
        }

        return directions[bestDirection];
    }
 
    /**
     * Squared length of the shortest wrapped offset, so callers compare it with squared
     * thresholds.
     */
    public final int distanceSquared(final Position from, final Position to) {
        final int dx = shortestDeltaX(from.getX(), to.getX());
        final int dy = shortestDeltaY(from.getY(), to.getY());

        return dx * dx + dy * dy;
    }

    /**
     * Result lies in [min, max); max must exceed min or nextInt rejects the bound.
     */
    public static int randomInRange(final int min, final int max) {
        return new Random().nextInt(max - min) + min;
    }
    
    public Direction randomDirection() {
        return directions[new Random().nextInt(directions.length)];
    }

    /**
     * Yields the preferred directions first, in their order, then a shuffled list of the set's
     * remaining directions; peek removes each preferred direction from that set as it passes.
     * Callers filter and take the first match, so the tail only supplies fallbacks.
     */
    public static Stream<Direction> shuffledDirections(final Stream<Direction> preferredDirections) {
        final EnumSet<Direction> remainingDirections = EnumSet.allOf(Direction.class);

        return Stream.concat(
                preferredDirections.peek(remainingDirections::remove),
                StreamSupport.stream(
                        () -> {
                            final List<Direction> shuffled = new ArrayList<>(remainingDirections);

                            Collections.shuffle(shuffled);

                            return shuffled.spliterator();
                        },
                        Spliterator.NONNULL | Spliterator.ORDERED | Spliterator.DISTINCT | Spliterator.SIZED,
                        false));
    }

    /**
     * Steps two cells along the direction with wrapping and reports whether another occupied cell
     * lies there. match is overwritten each iteration, so only the cell exactly two out decides;
     * occupied positions are compared as raw coordinates and so must lie inside the grid.
     */
    public final boolean isBlockedAhead(final int steps, Direction direction, Position position, Set<Position> occupiedPositions) {
        final int dir = direction.ordinal();
        final int DISTANCE = 2;
        
        // Positions equal to our own are ignored
        boolean anyEnemyMatch = occupiedPositions.stream()
                .filter((Position pos) -> !(position.getX() == pos.getX() && position.getY() == pos.getY()))
                .anyMatch(((Position pos) -> {
                    boolean match = false;
                    int x = wrapX(position.getX());
                    int dx = dxByDirection.get(directions[dir]);
                    int y = wrapY(position.getY());
                    int dy = dyByDirection.get(directions[dir]);

                    for (int i = 1; i <= DISTANCE; i += 1) {
                        x = wrapX(x + dx);
                        y = wrapY(y + dy);

                        match =  x == pos.getX() && y == pos.getY();
                    }

                    return match;
                }));

        return anyEnemyMatch;
    }
    
    /**
     * Like isBlockedAhead, but a hit on any cell from one to steps cells out counts; steps of zero
     * or less never blocks.
     */
    public final boolean isBlockedWithin(final int steps, Direction direction, Position position, Set<Position> occupiedPositions) {
        final int dir = direction.ordinal();
        
        // Positions equal to our own are ignored
        boolean anyEnemyMatch = occupiedPositions.stream()
                .filter((Position pos) -> !(position.getX() == pos.getX() && position.getY() == pos.getY()))
                .anyMatch(((Position pos) -> {
                    boolean match = false;
                    int x = wrapX(position.getX());
                    int dx = dxByDirection.get(directions[dir]);
                    int y = wrapY(position.getY());
                    int dy = dyByDirection.get(directions[dir]);

                    for (int i = 1; i <= steps; i += 1) {
                        x = wrapX(x + dx);
                        y = wrapY(y + dy);

                        if (x == pos.getX() && y == pos.getY()) {
                            match = true;
                        }
                    }

                    return match;
                }));

        return anyEnemyMatch;
    }

    /**
     * One add or subtract suffices because callers step at most one cell from an in-range value;
     * with width 10, -1 becomes 9 and 10 becomes 0.
     */
    private int wrapX(final int x) {
        int wrapped = x;

        if (x < 0) {
            wrapped += width;
        }

        if (wrapped >= width) {
            wrapped -= width;
        }

        return wrapped;
    }

    private int wrapY(final int y) {
        int wrapped = y;

        if (y < 0) {
            wrapped += height;
        }

        if (wrapped >= height) {
            wrapped -= height;
        }

        return wrapped;
    }

    /**
     * Keeps whichever of the direct difference and the around-the-edge one has the smaller square,
     * sign included. Example: width 10, from 1 to 9 gives delta -8 and alt 2, so 2.
     */
    private int shortestDeltaX(final int from, final int to) {
        final int delta = from - to;
        final int alt = delta < 0 ? delta + width : delta - width;
        return delta * delta < alt * alt ? delta : alt;
    }

    private int shortestDeltaY(final int from, final int to) {
        final int delta = from - to;
        final int alt = delta < 0 ? delta + height : delta - height;
        return delta * delta < alt * alt ? delta : alt;
    }
}
