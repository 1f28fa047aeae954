package com.velvolia.hackathon.game;

public enum Direction {
    /**
     * Eight compass directions, listed clockwise starting from north.
     */
    NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST;
}
