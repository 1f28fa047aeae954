/*
 * Replaces a followed bot with a newly built one. Its strategy class is the one whose single extra
 * use moves the shared usage history closest, by squared distance, to the follow weights. The new
 * instance takes over the target bot's direction and step count through a reflective four-argument
 * constructor, and getBot returns it.
 */
package com.velvolia.hackathon.bots.selection;

import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.Player;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class FollowingBotSelector {

    private BaseBot bot;

    public FollowingBotSelector(Map<Class<? extends BaseBot>, Integer> botHistory, HashMap<Class<? extends BaseBot>, Integer> weights, com.velvolia.hackathon.game.Map map, BaseBot targetBot, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        bot = chooseNearestBot(botHistory, weights, map, targetBot, player);
    }

    // Picks the bot class whose next use brings the history closest to the weights; the new bot takes over the target bot's direction and steps.
    private static BaseBot chooseNearestBot(Map<Class<? extends BaseBot>, Integer> botHistory, HashMap<Class<? extends BaseBot>, Integer> weights, com.velvolia.hackathon.game.Map map, BaseBot targetBot, Player player) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Starts from the score of an all-zero history, so a class wins only if it scores strictly
        // below that. With Explore weights (CollectableSeeker 80) and zero counts, the start is
        // 6400, CollectableSeeker scores 6241 and FleeBot scores 6401.
        double bestDistance = 0;
        Class<? extends BaseBot> bestClass = null;

        for (Class<? extends BaseBot> item : weights.keySet()) {
            bestDistance += Math.pow(weights.get(item), 2);
        }

        // Only classes present in the history are candidates. On equal scores, the one met first
        // in HashMap order is kept.
        for (Class<? extends BaseBot> item1 : botHistory.keySet()) {
            double tempDistance = 0;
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
            // Each candidate class needs a public constructor taking Direction, int, Map and
            // Player, or getConstructor throws NoSuchMethodException.
            Constructor<? extends BaseBot> constructor = bestClass.getConstructor(Direction.class, int.class, com.velvolia.hackathon.game.Map.class, Player.class);
            return constructor.newInstance(targetBot.getDirection(), targetBot.getSteps(), map, player);
        } else {
            // Reached with an empty history, or when no candidate beats the start. The random bot
            // gets only map and player, not the target's direction and steps.
            return new RandomBotSelector(map, player).getBot();
        }
    }

    public final BaseBot getBot () {
        return bot;
    }
}
