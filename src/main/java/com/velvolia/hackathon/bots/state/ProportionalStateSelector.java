/*
 * Builds one move for a player when constructed, choosing the move class whose extra use would
 * bring per-class move counts nearest to a set of target weights, measured as a sum of squared
 * differences. The move class is instantiated by reflection with the map and player.
 * RandomStateSelector supplies the move when no class qualifies.
 */
package com.velvolia.hackathon.bots.state;

import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.game.Player;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ProportionalStateSelector {

    /**
     * Set once in the constructor and only read afterwards through getMove.
     */
    private MoveBase move;

    public ProportionalStateSelector(Map<Class<? extends MoveBase>, Integer> moveCounts, HashMap<Class<? extends MoveBase>, Integer> stateWeights, com.velvolia.hackathon.game.Map map, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.move = selectMove(moveCounts, stateWeights, map, player);
    }

    // Picks the move class whose next use brings the move counts closest to the weights;
    // falls back to a random move if none gets closer than the all-zero baseline.
    private static MoveBase selectMove(Map<Class<? extends MoveBase>, Integer> moveCounts, HashMap<Class<? extends MoveBase>, Integer> stateWeights, com.velvolia.hackathon.game.Map map, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        MoveBase moveBase = null;
        // Starts as the squared distance of all-zero counts from the weights, so a candidate must
        // beat that figure to be chosen.
        double smallestDeltaSquared = 0;
        Class<? extends MoveBase> bestMove = null;

        for (Class<? extends MoveBase> state: stateWeights.keySet()){
            smallestDeltaSquared += Math.pow(stateWeights.get(state), 2);
        }

        // Only classes counted in moveCounts are candidates, and each of them needs an entry in
        // stateWeights because the Integer is unboxed in the arithmetic.
        for (Class<? extends MoveBase> state: moveCounts.keySet()){
            double deltaSquared = 0;

            for (Class<? extends MoveBase> state2: moveCounts.keySet()){
                if (state == state2) {
                    // With weights Attack 20 and Collectable 80 and all counts 0, the baseline is
                    // 6800. Collectable scores 6241+400=6641 and Attack scores 361+6400=6761, so
                    // Collectable wins.
                    deltaSquared += Math.pow(moveCounts.get(state2) + 1 - stateWeights.get(state2), 2);
                } else {
                    deltaSquared += Math.pow(moveCounts.get(state2) - stateWeights.get(state2), 2);
                }
            }

            // The comparison is strict, so on a tie the class met first in HashMap iteration order
            // is kept.
            if (deltaSquared < smallestDeltaSquared) {
                smallestDeltaSquared = deltaSquared;
                bestMove = state;
            }
        }
        if (bestMove != null) {
            // getConstructor finds only a public (Map, Player) constructor. Without one,
            // NoSuchMethodException reaches the caller.
            Constructor<? extends MoveBase> constructor = bestMove.getConstructor(com.velvolia.hackathon.game.Map.class, Player.class);
            moveBase = constructor.newInstance(map, player);
        } else {
            moveBase = new RandomStateSelector(map, player).getMove();
        }
        return moveBase;
    }

    public final MoveBase getMove() {
        return this.move;
    }
}
