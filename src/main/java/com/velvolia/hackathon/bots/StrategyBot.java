/*
 * Drives each of the bot's players with a BaseBot strategy chosen by BotStrategy, keeping one
 * strategy object per player id from turn to turn. Each turn it rebuilds Sides and a BotStrategy
 * and drops the strategies of players no longer present. It chooses anew only when a player has
 * none or its steps are exhausted, then refreshes the strategy's view of the board and calls
 * chooseMove. The strategy object itself is the Move returned, and botHistory, bumped after each
 * choice, is handed to BotStrategy every turn.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.bots.selection.BotStrategy;
import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.bots.strategies.CollectableSeeker;
import com.velvolia.hackathon.bots.strategies.FleeBot;
import com.velvolia.hackathon.bots.strategies.PlayerChaser;
import com.velvolia.hackathon.bots.strategies.PositionSeeker;
import com.velvolia.hackathon.bots.strategies.SpawnSeeker;
import com.velvolia.hackathon.game.Bot;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Move;
import com.velvolia.hackathon.game.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Plays through BotStrategy: each own player keeps its strategy bot until the bot's steps are
 * used up, and is then given one that follows it.
 */
public class StrategyBot extends Bot {

    /**
     * Lifetime count of choices per strategy class, given to BotStrategy by reference each turn,
     * so the counts keep growing across turns.
     */
    private final Map<Class<? extends BaseBot>, Integer> botHistory = new HashMap<>();
    /**
     * One strategy per player id; an entry lives until its player is missing from a turn's state.
     */
    private final Map<UUID, BaseBot> bots = new HashMap<>();

    public StrategyBot() {
        // Every strategy starts at 0, so the weight tables steer the first choice.
        for (Class<? extends BaseBot> strategy : Arrays.asList(PositionSeeker.class, CollectableSeeker.class,
                PlayerChaser.class, SpawnSeeker.class, FleeBot.class)) {
            botHistory.put(strategy, 0);
        }
    }

    @Override
    public List<Move> makeMoves(GameState gameState) {
        Sides sides = new Sides(getId(), gameState);

        BotStrategy strategy = new BotStrategy(gameState, sides.enemyPositions, gameState.getCollectables(),
                gameState.getOutOfBoundsPositions(), sides.home, sides.enemySpawnPoints, gameState.getSpawnPoints());
        strategy.setBotHistory(botHistory);
        // Removes the entries of players that are gone, so the map does not keep their strategies.
        bots.keySet().retainAll(sides.ownPlayerIds());

        List<Move> moves = new ArrayList<>();
        for (Player player : sides.ownPlayers) {
            BaseBot bot = bots.get(player.getId());
            if (bot == null || bot.isStepsExhausted()) {
                strategy.setPlayer(player);
                try {
                    // The exhausted strategy goes in, or null on a player's first turn.
                    strategy.chooseBot(bot);
                } catch (ReflectiveOperationException e) {
                    // makeMoves declares no checked exception, so a reflective failure is rethrown
                    // unchecked and ends the turn.
                    throw new IllegalStateException(e);
                }
                bot = strategy.getBot();
                // Counted once per choice, not once per turn the strategy is played.
                botHistory.merge(bot.getClass(), 1, Integer::sum);
                bots.put(player.getId(), bot);
            }
            bot.setPosition(player.getPosition());
            // Every player but this one, own and enemy alike, matched by id, so the player's own
            // cell is not treated as taken.
            bot.setOtherPlayerPositions(gameState.getPlayers().stream().filter(other -> !other.getId().equals(player.getId()))
                    .map(Player::getPosition).collect(Collectors.toSet()));
            // Enemy cells are the targets; the copy lets a strategy change its set without
            // touching Sides.
            bot.setTargetPositions(new HashSet<>(sides.enemyPositions));
            bot.setObstacles(new HashSet<>(gameState.getOutOfBoundsPositions()));
            bot.updateSpawnPoints(gameState.getSpawnPoints());
            bot.setCollectables(new HashSet<>(gameState.getCollectables()));
            // Runs every turn, kept strategies included, so each direction uses the latest board.
            bot.chooseMove();
            moves.add(bot);
        }
        return moves;
    }

    @Override
    public String getDisplayName() {
        return "StrategyBot";
    }
}
