/*
 * Builds one move for a player at construction, picking the move class whose next use brings
 * per-class move counts closest to the transition weights by squared distance. The chosen class is
 * instantiated by reflection with the previous move's direction and steps plus the map and player,
 * so the new move continues along the same heading. When no class beats the baseline, the move
 * comes from RandomStateSelector instead, which does not receive the previous direction or steps.
 */
package com.velvolia.hackathon.bots.state;

import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Player;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ProportionalTransitionSelector {

    /**
     * Fixed in the constructor; getMove only returns it.
     */
    private MoveBase move;

    public ProportionalTransitionSelector(Map<Class<? extends MoveBase>, Integer> moveCounts, HashMap<Class<? extends MoveBase>, Integer> transitionWeights, com.velvolia.hackathon.game.Map map, MoveBase previousMove, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.move = selectMove(moveCounts, transitionWeights, map, previousMove, player);
    }

    // Picks the move class whose next use brings the move counts closest to the weights,
    // carrying over the previous move's direction and steps.
    private static MoveBase selectMove(Map<Class<? extends MoveBase>, Integer> moveCounts, HashMap<Class<? extends MoveBase>, Integer> transitionWeights, com.velvolia.hackathon.game.Map map, MoveBase previousMove, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        MoveBase moveBase = null;
        // Starts as the squared distance of all-zero counts from the transition weights, the score
        // any candidate has to undercut.
        double smallestDeltaSquared = 0;
        Class<? extends MoveBase> bestMove = null;

        for (Class<? extends MoveBase> state: transitionWeights.keySet()){
            smallestDeltaSquared += Math.pow(transitionWeights.get(state), 2);
        }

        // Each key of moveCounts is scored as if it were used once more. Every such key must have
        // a transition weight, since a missing one cannot be unboxed.
        for (Class<? extends MoveBase> state: moveCounts.keySet()){
            double deltaSquared = 0;

            for (Class<? extends MoveBase> state2: moveCounts.keySet()){
                if (state == state2) {
                    // Only the candidate's own count is raised by one. With weights Hunter 80 and
                    // Collectable 80 and zero counts, either candidate scores 6241+6400=12641,
                    // against a baseline of 12800.
                    deltaSquared += Math.pow(moveCounts.get(state2) + 1 - transitionWeights.get(state2), 2);
                } else {
                    deltaSquared += Math.pow(moveCounts.get(state2) - transitionWeights.get(state2), 2);
                }
            }

            if (deltaSquared < smallestDeltaSquared) {
                smallestDeltaSquared = deltaSquared;
                bestMove = state;
            }
        }
        if (bestMove != null) {
            // The chosen class needs a public (Direction, int, Map, Player) constructor.
            Constructor<? extends MoveBase> constructor = bestMove.getConstructor(Direction.class, int.class, com.velvolia.hackathon.game.Map.class, Player.class);
            // previousMove must be non-null here, because its direction and step count seed the
            // new move.
            moveBase = constructor.newInstance(previousMove.getDirection(), previousMove.getSteps(), map, player);
        } else {
            moveBase = new RandomStateSelector(map, player).getMove();
        }
        return moveBase;
    }

    public final MoveBase getMove() {
        return this.move;
    }
}
