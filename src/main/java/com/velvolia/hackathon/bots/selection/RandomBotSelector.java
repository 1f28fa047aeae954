/*
 * Picks one of five strategy bots at random. The fixed integer weights act as cumulative
 * thresholds over a draw from zero to their sum minus one.
 */
package com.velvolia.hackathon.bots.selection;

import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.bots.strategies.FleeBot;
import com.velvolia.hackathon.bots.strategies.CollectableSeeker;
import com.velvolia.hackathon.bots.strategies.PlayerChaser;
import com.velvolia.hackathon.bots.strategies.PositionSeeker;
import com.velvolia.hackathon.bots.strategies.SpawnSeeker;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;

import java.util.Random;
import java.util.stream.IntStream;

public final class RandomBotSelector {

    private BaseBot bot;
    /**
     * The order matches the branches below: PositionSeeker, CollectableSeeker, PlayerChaser,
     * SpawnSeeker, FleeBot. The sum is 110; nextInt would throw IllegalArgumentException if it
     * were zero.
     */
    private final static int[] weights = {20,80,0,10,0};

    public RandomBotSelector(Map map, Player player) {
        int sum = IntStream.of(weights).sum();
        // A new Random is made for each selector.
        int random = new Random().nextInt(sum);
        // Cumulative thresholds, e.g. random 95 is not below 20 but is below 100, so
        // CollectableSeeker; 100 to 109 give SpawnSeeker.
        if (random < weights[0]) {
            bot = new PositionSeeker(map, player);
        }
        else if (random < weights[0] + weights[1]) {
            bot = new CollectableSeeker(map, player);
        }
        else if (random < weights[0] + weights[1] + weights[2]) {
            bot = new PlayerChaser(map, player);
        }
        else if (random < weights[0] + weights[1] + weights[2] + weights[3]) {
            bot = new SpawnSeeker(map, player);
        } else {
            bot = new FleeBot(map, player);
        }
    }

    public final BaseBot getBot() {
        return bot;
    }
}
