/*
 * Picks one of five move types at random, with fixed integer weights, and builds it for the given
 * map and player.
 */
package com.velvolia.hackathon.bots.state;

import com.velvolia.hackathon.bots.move.AttackMove;
import com.velvolia.hackathon.bots.move.CollectableMove;
import com.velvolia.hackathon.bots.move.DefendMove;
import com.velvolia.hackathon.bots.move.HunterMove;
import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.bots.move.TimidMove;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;

import java.util.Random;
import java.util.stream.IntStream;

public class RandomStateSelector {

    /**
     * Weights line up by index with the branches below: Attack, Collectable, Defend, Hunter,
     * Timid. Their sum is 110.
     */
    private static final int[] weights = {20, 80, 0, 10, 0};

    private MoveBase move;

    public RandomStateSelector(Map map, Player player) {
        int totalWeight = IntStream.of(weights).sum();
        // A fresh Random is made on each construction. The draw falls in 0 to 109.
        int random = new Random().nextInt(totalWeight);
        // Ranges are cumulative: 0-19 gives Attack, 20-99 Collectable, 100-109 Hunter. Defend's
        // zero weight leaves it an empty range.
        if (random < weights[0]) {
            this.move = new AttackMove(map, player);
        } else if (random < weights[0] + weights[1]) {
            this.move = new CollectableMove(map, player);
        } else if (random < weights[0] + weights[1] + weights[2]) {
            this.move = new DefendMove(map, player);
        } else if (random < weights[0] + weights[1] + weights[2] + weights[3]) {
            this.move = new HunterMove(map, player);
        } else {
            this.move = new TimidMove(map, player);
        }
    }

    public final MoveBase getMove() {
        return this.move;
    }
}
