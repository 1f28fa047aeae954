/*
 * Eight directions, clockwise from north; random() picks one uniformly using the calling thread's
 * generator.
 */
package com.velvolia.hackathon.game;

import java.util.concurrent.ThreadLocalRandom;

public enum Direction {
    NORTH, NORTHEAST, EAST, SOUTHEAST, SOUTH, SOUTHWEST, WEST, NORTHWEST;

    public static Direction random() {
        return values()[ThreadLocalRandom.current().nextInt(values().length)];
    }
}
