/*
 * Checks Util's grid helpers on a 10 by 8 wrapping grid: squared distance the shorter way round, a
 * blocked check for only the cell two steps ahead, a blocked check for every cell within a number
 * of steps, and picking the step whose distance best matches a wanted one.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.game.Position;
import org.junit.Test;

import java.util.Collections;
import java.util.Set;

import static com.velvolia.hackathon.game.Direction.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilTest {

    private final Util util = new Util(10, 8);

    /**
     * A one-cell obstacle set.
     */
    private static Set<Position> at(int x, int y) {
        return Collections.singleton(new Position(x, y));
    }

    @Test
    public void distanceSquaredTakesTheShorterWayRound() {
        // x from 1 to 9 wraps to 2 on a width of 10, and y from 0 to 7 wraps to 1 on a height of
        // 8, so 4 + 1 = 5.
        assertEquals(5, util.distanceSquared(new Position(1, 0), new Position(9, 7)));
        // An x gap of 5 on a width of 10 is 5 either way round, so 25.
        assertEquals(25, util.distanceSquared(new Position(0, 0), new Position(5, 0)));
    }

    @Test
    public void isBlockedAheadLooksOnlyAtTheCellTwoAhead() {
        Position position = new Position(8, 3);
        // Two steps east from (8, 3) wrap to (0, 3).
        assertTrue(util.isBlockedAhead(2, EAST, position, at(0, 3)));
        // (9, 3) is only one step ahead, which this check does not look at.
        assertFalse(util.isBlockedAhead(2, EAST, position, at(9, 3)));
        assertFalse(util.isBlockedAhead(2, WEST, position, at(0, 3)));
        // On a map two cells wide, two steps east come back to our own cell, which is ignored.
        assertFalse(new Util(2, 8).isBlockedAhead(2, EAST, new Position(0, 3), at(0, 3)));
    }

    @Test
    public void isBlockedWithinLooksAtEveryCellOfTheSteps() {
        Position position = new Position(8, 3);
        // Three steps east from (8, 3) cover (9, 3), (0, 3) and (1, 3), so (2, 3) below is one
        // past them.
        assertTrue(util.isBlockedWithin(3, EAST, position, at(9, 3)));
        assertTrue(util.isBlockedWithin(3, EAST, position, at(1, 3)));
        assertFalse(util.isBlockedWithin(3, EAST, position, at(2, 3)));
        // Ten steps on a ten-wide map end back at the start cell (8, 3), which does not count as
        // blocking.
        assertFalse(util.isBlockedWithin(10, EAST, position, at(8, 3)));
    }

    @Test
    public void directionAtDistancePicksTheStepNearestThatDistance() {
        // The target is three cells east; a wanted distance of 2 gives EAST, and 4 gives WEST.
        assertEquals(EAST, util.directionAtDistance(new Position(5, 5), new Position(8, 5), 2));
        assertEquals(WEST, util.directionAtDistance(new Position(5, 5), new Position(8, 5), 4));
    }
}
