package com.velvolia.hackathon.game;

import java.util.stream.Stream;

public interface Map {
    /**
     * Width and height are the map's two dimensions, read separately.
     */
    int getWidth();

    int getHeight();

    /**
     * The map wraps at every edge, so distances take the shorter way round and are never negative.
     */
    int xDistance(Position a, Position b);

    int yDistance(Position a, Position b);

    Position getNeighbour(Position position, Direction direction);

    /**
     * The directions whose neighbour of from is nearer to to than from is, nearest first.
     */
    Stream<Direction> directionsTowards(Position from, Position to);

    /**
     * The directions whose neighbour of from is farther from to than from is, farthest first.
     */
    Stream<Direction> directionsAwayFrom(Position from, Position to);

    /**
     * The length cells stepped from start along direction; start itself is not included.
     */
    Route straightLineRoute(Position start, Direction direction, int length);
}
