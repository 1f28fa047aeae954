/*
 * Pins MapImpl's wrapping on a 10 by 8 grid: neighbours across a corner, axis distances measured
 * the short way in both argument orders, the order of directionsTowards and directionsAwayFrom,
 * and straight routes that leave out their start and wrap.
 */
package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.Route;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import static com.velvolia.hackathon.game.Direction.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MapImplTest {

    private final Map map = new MapImpl(10, 8);

    @Test
    public void wrapsAtEveryEdge() {
        // Stepping back one on each axis from (0, 0) wraps to (9, 7).
        assertEquals(new Position(9, 7), map.getNeighbour(new Position(0, 0), NORTHWEST));
        assertEquals(new Position(0, 0), map.getNeighbour(new Position(9, 7), SOUTHEAST));
        assertEquals(2, map.xDistance(new Position(1, 0), new Position(9, 0)));
        assertEquals(2, map.xDistance(new Position(9, 0), new Position(1, 0)));
        assertEquals(1, map.yDistance(new Position(0, 0), new Position(0, 7)));
        // A y gap of 4 on a height of 8 is 4 either way round, the tie case of min.
        assertEquals(4, map.yDistance(new Position(0, 6), new Position(0, 2)));
    }

    @Test
    public void ordersDirectionsTowardsAndAwayFrom() {
        Position target = new Position(8, 5);
        // EAST brings the squared distance to 4, and NORTHEAST and SOUTHEAST tie at 5, keeping
        // their Direction order.
        assertEquals(Arrays.asList(EAST, NORTHEAST, SOUTHEAST),
                map.directionsTowards(new Position(5, 5), target).collect(Collectors.toList()));
        // The shorter way round is west, across the edge.
        assertEquals(Arrays.asList(WEST, SOUTHWEST, NORTHWEST),
                map.directionsTowards(new Position(1, 5), target).collect(Collectors.toList()));
        // From 9: SOUTHWEST and NORTHWEST tie at 17, WEST gives 16, and NORTH and SOUTH tie at 10,
        // each tie in Direction order.
        assertEquals(Arrays.asList(SOUTHWEST, NORTHWEST, WEST, NORTH, SOUTH),
                map.directionsAwayFrom(new Position(5, 5), target).collect(Collectors.toList()));
        // At the target no neighbour is strictly closer, so the stream is empty.
        assertEquals(0, map.directionsTowards(target, target).count());
    }

    @Test
    public void routeLeavesOutItsStartAndWraps() {
        // Two steps east from (9, 3) give (0, 3) and (1, 3).
        Route route = map.straightLineRoute(new Position(9, 3), EAST, 2);
        assertTrue(route.collides(Collections.singleton(new Position(1, 3))));
        // The start cell (9, 3) is not part of the route.
        assertFalse(route.collides(Collections.singleton(new Position(9, 3))));
        // (2, 3) lies one step past the route's length.
        assertFalse(route.collides(Collections.singleton(new Position(2, 3))));
        // The predicate form hits (0, 3), the wrapped first step.
        assertTrue(route.collides(position -> position.getX() == 0));
        assertFalse(route.collides(position -> position.getY() != 3));
    }
}
