/*
 * Builds a fresh bot whose strategy class is the one that, used once more, leaves the shared usage
 * history nearest in squared distance to the given weights. It falls back to a random pick when no
 * class improves on the all-zero baseline. The bot is made once in the constructor and returned by
 * getBot.
 */
package com.velvolia.hackathon.bots.selection;

import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.game.Player;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class NearestBotSelector {

    private BaseBot bot;

    public NearestBotSelector(Map<Class<? extends BaseBot>, Integer> botHistory, HashMap<Class<? extends BaseBot>, Integer> weights, com.velvolia.hackathon.game.Map map, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        bot = chooseNearestBot(botHistory, weights, map, player);
    }

    // Picks the bot class whose next use brings the history closest to the weights; falls back to a random bot.
    private static BaseBot chooseNearestBot(Map<Class<? extends BaseBot>, Integer> botHistory, HashMap<Class<? extends BaseBot>, Integer> weights, com.velvolia.hackathon.game.Map map, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The baseline is the sum of squared weights, which is the score of an empty history. Hide
        // weights give 100, and with zero counts FleeBot scores 81 and wins.
        double bestDistance = 0;
        Class<? extends BaseBot> bestClass = null;

        for (Class<? extends BaseBot> item : weights.keySet()) {
            bestDistance += Math.pow(weights.get(item), 2);
        }

        for (Class<? extends BaseBot> item1 : botHistory.keySet()) {
            double tempDistance = 0;
            // The inner loop scores the whole history with item1's count raised by one. Any
            // history key missing from weights makes weights.get return null, and unboxing it
            // throws.
            for (Class<? extends BaseBot> item2 : botHistory.keySet()) {
                if (item1 == item2) {
                    tempDistance += Math.pow(botHistory.get(item2) + 1 - weights.get(item2), 2);
                } else {
                    tempDistance += Math.pow(botHistory.get(item2) - weights.get(item2), 2);
                }
            }
            if (tempDistance < bestDistance) {
                bestDistance = tempDistance;
                bestClass = item1;
            }
        }

        if (bestClass != null) {
            // Candidate classes need a public constructor taking Map and Player.
            Constructor<? extends BaseBot> constructor = bestClass.getConstructor(com.velvolia.hackathon.game.Map.class, Player.class);
            return constructor.newInstance(map, player);
        } else {
            return new RandomBotSelector(map, player).getBot();
        }
    }

    public final BaseBot getBot () {
        return bot;
    }
}
