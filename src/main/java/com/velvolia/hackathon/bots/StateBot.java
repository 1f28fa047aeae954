/*
 * Drives each of the bot's players with a MoveBase chosen by StateAnalyser, keeping one move
 * object per player id from turn to turn. Each turn it rebuilds Sides and an analyser and drops
 * the moves of players no longer present. It asks for a new move only when a player has none or
 * its move reports its steps done, then refreshes the move's view of the board and calls plan. The
 * moveCounts table is bumped after each choice and handed to the analyser every turn.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.bots.move.AttackMove;
import com.velvolia.hackathon.bots.move.CollectableMove;
import com.velvolia.hackathon.bots.move.DefendMove;
import com.velvolia.hackathon.bots.move.HunterMove;
import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.bots.move.TimidMove;
import com.velvolia.hackathon.bots.state.StateAnalyser;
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
 * Plays through StateAnalyser: each own player keeps its move until the move's steps are done,
 * and is then given one that carries on from it.
 */
public class StateBot extends Bot {

    /**
     * Lifetime count of choices per move class, given to the analyser by reference each turn, so
     * the counts keep growing across turns.
     */
    private final Map<Class<? extends MoveBase>, Integer> moveCounts = new HashMap<>();
    /**
     * One move per player id; an entry lives until its player is missing from a turn's state.
     */
    private final Map<UUID, MoveBase> moves = new HashMap<>();

    public StateBot() {
        // Every move starts at 0, so the weight tables steer the first choice.
        for (Class<? extends MoveBase> move : Arrays.asList(AttackMove.class, CollectableMove.class,
                DefendMove.class, HunterMove.class, TimidMove.class)) {
            moveCounts.put(move, 0);
        }
    }

    @Override
    public List<Move> makeMoves(GameState gameState) {
        Sides sides = new Sides(getId(), gameState);

        StateAnalyser analyser = new StateAnalyser(gameState, sides.ownPlayers, sides.enemyPlayers,
                gameState.getCollectables(), sides.home, sides.enemySpawnPoints, gameState.getOutOfBoundsPositions());
        analyser.setMoveCounts(moveCounts);
        // Removes the entries of players that are gone, so the map does not keep their moves.
        moves.keySet().retainAll(sides.ownPlayerIds());

        List<Move> chosen = new ArrayList<>();
        for (Player player : sides.ownPlayers) {
            MoveBase move = moves.get(player.getId());
            if (move == null || move.isStepsDone()) {
                analyser.setPlayer(player);
                try {
                    // The finished move goes in, or null on a player's first turn.
                    analyser.chooseSelector(move);
                } catch (ReflectiveOperationException e) {
                    // makeMoves declares no checked exception, so a reflective failure is rethrown
                    // unchecked and ends the turn.
                    throw new IllegalStateException(e);
                }
                move = analyser.getMove();
                // Counted once per choice, not once per turn the move is played.
                moveCounts.merge(move.getClass(), 1, Integer::sum);
                moves.put(player.getId(), move);
            }
            move.setPosition(player.getPosition());
            // Includes this player's own cell and its teammates' cells, unlike StrategyBot, which
            // leaves the player's own cell out.
            move.setOccupiedPositions(gameState.getPlayers().stream().map(Player::getPosition).collect(Collectors.toSet()));
            // Fresh copies each turn, so a move may change its sets without touching Sides or the
            // game state.
            move.setEnemyPositions(new HashSet<>(sides.enemyPositions));
            move.setObstacles(new HashSet<>(gameState.getOutOfBoundsPositions()));
            move.updateSpawnPoints(gameState.getSpawnPoints());
            move.setCollectables(new HashSet<>(gameState.getCollectables()));
            // Kept moves are planned again too, so each turn's direction uses the latest board.
            move.plan();
            chosen.add(move);
        }
        return chosen;
    }

    @Override
    public String getDisplayName() {
        return "StateBot";
    }
}
