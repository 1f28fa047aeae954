/*
 * Gives the board its wrap-around geometry: coordinates are reduced with floorMod and each axis
 * distance takes the shorter way round, so cells at opposite edges count as close. getNeighbour
 * underlies both straight routes and the direction rankings, which compare squared Euclidean
 * distances built from the wrapped axis distances.
 */
package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * A grid of width by height cells that wraps at every edge; x grows east and y grows south.
 */
public class MapImpl implements Map {

    // Offsets by Direction ordinal, clockwise from NORTH, which is y - 1.
    private static final int[] DX = {0, 1, 1, 1, 0, -1, -1, -1};
    private static final int[] DY = {-1, -1, 0, 1, 1, 1, 0, -1};

    private final int width;
    private final int height;

    public MapImpl(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int xDistance(Position a, Position b) {
        // On a width of 10, x values 1 and 9 give a delta of -8, floorMod 2, and min(2, 8) = 2.
        return wrappedDistance(a.getX() - b.getX(), width);
    }

    @Override
    public int yDistance(Position a, Position b) {
        return wrappedDistance(a.getY() - b.getY(), height);
    }

    @Override
    public Position getNeighbour(Position position, Direction direction) {
        // floorMod keeps each coordinate in 0 to size - 1; from x 0 a step west gives 9 on a width
        // of 10, where % would give -1.
        return new Position(Math.floorMod(position.getX() + DX[direction.ordinal()], width),
                Math.floorMod(position.getY() + DY[direction.ordinal()], height));
    }

    @Override
    public Stream<Direction> directionsTowards(Position from, Position to) {
        // Only strictly closer neighbours pass, so at the target itself the stream is empty;
        // sorting an ordered stream is stable, so equal distances keep Direction order.
        int here = distanceSquared(from, to);
        return Arrays.stream(Direction.values())
                .filter(direction -> distanceSquared(getNeighbour(from, direction), to) < here)
                .sorted(Comparator.comparingInt(direction -> distanceSquared(getNeighbour(from, direction), to)));
    }

    @Override
    public Stream<Direction> directionsAwayFrom(Position from, Position to) {
        int here = distanceSquared(from, to);
        return Arrays.stream(Direction.values())
                .filter(direction -> distanceSquared(getNeighbour(from, direction), to) > here)
                .sorted(Comparator.comparingInt(direction -> -distanceSquared(getNeighbour(from, direction), to)));
    }

    @Override
    public Route straightLineRoute(Position start, Direction direction, int length) {
        List<Position> cells = new ArrayList<>();
        Position cell = start;
        // A length of 0 or less gives an empty route; each step goes through getNeighbour, so the
        // route wraps.
        for (int i = 0; i < length; i++) {
            cell = getNeighbour(cell, direction);
            cells.add(cell);
        }
        return new Route(cells);
    }

    private int distanceSquared(Position a, Position b) {
        int x = xDistance(a, b);
        int y = yDistance(a, b);
        return x * x + y * y;
    }

    // The shorter way round an axis of the given size.
    private static int wrappedDistance(int delta, int size) {
        // A size of 0 makes floorMod throw ArithmeticException. On a size of 8, a delta of -6
        // gives 2, and a delta of 4 gives min(4, 4) = 4.
        int forward = Math.floorMod(delta, size);
        return Math.min(forward, size - forward);
    }
}
