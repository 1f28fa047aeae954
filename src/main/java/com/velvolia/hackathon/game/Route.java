package com.velvolia.hackathon.game;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public final class Route {
    /**
     * The cells stepped through, in order; the start of the route is not one of them.
     */
    private final List<Position> positions;

    public Route(List<Position> positions) {
        // The given list is wrapped without being copied, so later changes to that list still show
        // through.
        this.positions = Collections.unmodifiableList(positions);
    }

    /**
     * An empty route collides with nothing.
     */
    public boolean collides(Collection<Position> occupied) {
        return positions.stream().anyMatch(occupied::contains);
    }

    public boolean collides(Predicate<Position> occupied) {
        return positions.stream().anyMatch(occupied);
    }
}
