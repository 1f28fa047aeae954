package com.velvolia.hackathon.game;

import java.util.Objects;

public final class Position {
    /**
     * x grows east and y grows south; positions are equal by value, so they can be kept in sets.
     */
    private final int x;
    private final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object other) {
        // equals and hashCode use the same two fields, which hash sets rely on, so a change to one
        // needs the same change to the other.
        return other instanceof Position && ((Position) other).x == x && ((Position) other).y == y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
