/*
 * A stand-in for the game engine, which is not part of this project and is not rebuilt. It plays
 * one game between StrategyBot and StateBot on a wrapped map, so that both bots can be started
 * and watched: java ...Game [turns] [width] [height].
 */
package com.velvolia.hackathon.game.engine;

import com.velvolia.hackathon.bots.StateBot;
import com.velvolia.hackathon.bots.StrategyBot;
import com.velvolia.hackathon.game.Bot;
import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.CutoffCondition;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.DisqualifiedBot;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Move;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.Rejection;
import com.velvolia.hackathon.game.SpawnPoint;
import com.velvolia.hackathon.game.engine.models.CollectableImpl;
import com.velvolia.hackathon.game.engine.models.DisqualifiedBotImpl;
import com.velvolia.hackathon.game.engine.models.GameStateImpl;
import com.velvolia.hackathon.game.engine.models.MapImpl;
import com.velvolia.hackathon.game.engine.models.PlayerImpl;
import com.velvolia.hackathon.game.engine.models.SpawnPointImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Game {

    private final int turns;
    private final Map map;
    private final List<Bot> bots = new ArrayList<>();
    private final List<Bot> playing = new ArrayList<>();
    private final java.util.Map<UUID, SpawnPoint> spawnPoints = new LinkedHashMap<>();
    private final java.util.Map<UUID, PlayerImpl> players = new LinkedHashMap<>();
    private final Set<Collectable> collectables = new HashSet<>();
    private final Set<Position> outOfBounds = new HashSet<>();
    private final Random random = new Random();

    public static void main(String[] args) {
        int[] settings = {100, 30, 20};
        try {
            for (int i = 0; i < args.length && i < settings.length; i++) {
                settings[i] = Integer.parseInt(args[i]);
            }
        } catch (NumberFormatException e) {
            System.err.println("usage: Game [turns] [width] [height]");
            System.exit(2);
        }
        new Game(settings[0], new MapImpl(settings[1], settings[2])).play();
    }

    Game(int turns, Map map) {
        this.turns = turns;
        this.map = map;
        join(new StrategyBot(), new Position(map.getWidth() / 4, map.getHeight() / 2));
        join(new StateBot(), new Position(3 * map.getWidth() / 4, map.getHeight() / 2));
        for (int i = 0; i < 5; i++) {
            collectables.add(new CollectableImpl(Collectable.Type.PLAYER, freeCell()));
            outOfBounds.add(freeCell());
        }
    }

    // A bot joins with a spawn point that it owns and three players beside it.
    private void join(Bot bot, Position home) {
        bots.add(bot);
        playing.add(bot);
        spawnPoints.put(bot.getId(), new SpawnPointImpl(bot.getId(), home));
        for (Direction direction : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH}) {
            addPlayer(bot.getId(), map.getNeighbour(home, direction));
        }
    }

    private void addPlayer(UUID owner, Position position) {
        PlayerImpl player = new PlayerImpl(owner, position);
        players.put(player.getId(), player);
    }

    private Position freeCell() {
        Position cell;
        do {
            cell = new Position(random.nextInt(map.getWidth()), random.nextInt(map.getHeight()));
        } while (taken(cell));
        return cell;
    }

    private boolean taken(Position cell) {
        return outOfBounds.contains(cell) || collectableAt(cell) != null
                || players.values().stream().anyMatch(player -> player.getPosition().equals(cell))
                || spawnPoints.values().stream().anyMatch(spawnPoint -> spawnPoint.getPosition().equals(cell));
    }

    private Collectable collectableAt(Position cell) {
        return collectables.stream().filter(collectable -> collectable.getPosition().equals(cell)).findFirst().orElse(null);
    }

    private GameState state(int phase) {
        return new GameStateImpl(map, phase, new HashSet<Player>(players.values()), new HashSet<>(spawnPoints.values()),
                new HashSet<>(collectables), new HashSet<>(outOfBounds));
    }

    void play() {
        GameState start = state(0);
        playing.forEach(bot -> bot.initialise(start));
        CutoffCondition cutoff = CutoffCondition.TURN_LIMIT_REACHED;
        for (int turn = 1; turn <= turns; turn++) {
            GameState state = state(turn);
            java.util.Map<Bot, List<Move>> moves = new LinkedHashMap<>();
            for (Bot bot : new ArrayList<>(playing)) {
                List<Move> botMoves = validMoves(bot, state);
                if (botMoves != null) {
                    moves.put(bot, botMoves);
                }
            }
            for (java.util.Map.Entry<Bot, List<Move>> entry : moves.entrySet()) {
                System.out.println("turn " + turn + " " + entry.getKey().getDisplayName() + ": " + step(entry.getKey(), entry.getValue()));
            }
            if (bots.stream().filter(bot -> playerCount(bot) > 0).count() <= 1) {
                cutoff = CutoffCondition.LONE_SURVIVOR;
                break;
            }
        }
        System.out.println(cutoff);
        bots.forEach(bot -> System.out.println(bot.getDisplayName() + ": " + playerCount(bot) + " players"));
    }

    // The bot's moves, or null when they disqualify it.
    private List<Move> validMoves(Bot bot, GameState state) {
        List<Rejection> rejections = new ArrayList<>();
        List<Move> moves = null;
        try {
            moves = bot.makeMoves(state);
            Set<UUID> moved = new HashSet<>();
            for (Move move : moves) {
                PlayerImpl player = players.get(move.getPlayer());
                if (player == null || !player.getOwner().equals(bot.getId())) {
                    rejections.add(rejection("a move for a player that is not the bot's: " + move.getPlayer()));
                } else if (!moved.add(move.getPlayer())) {
                    rejections.add(rejection("a second move for player " + move.getPlayer()));
                }
                if (move.getDirection() == null) {
                    rejections.add(rejection("a move without a direction for player " + move.getPlayer()));
                }
            }
        } catch (RuntimeException e) {
            rejections.add(rejection("makeMoves threw " + e));
        }
        if (rejections.isEmpty()) {
            return moves;
        }
        DisqualifiedBot disqualified = new DisqualifiedBotImpl(bot, rejections);
        System.out.println(disqualified.getBot().getDisplayName() + " is disqualified:");
        disqualified.getRejections().forEach(rejection -> System.out.println("  " + rejection.getMessage()));
        playing.remove(bot);
        players.values().removeIf(player -> player.getOwner().equals(bot.getId()));
        return null;
    }

    private static Rejection rejection(String message) {
        return () -> message;
    }

    // Steps each moved player; returns the line that tells of the moves.
    private String step(Bot bot, List<Move> moves) {
        StringBuilder line = new StringBuilder();
        for (Move move : moves) {
            PlayerImpl player = players.get(move.getPlayer());
            line.append(player.getPosition()).append(' ').append(move.getDirection()).append("  ");
            player.setPosition(map.getNeighbour(player.getPosition(), move.getDirection()));
            Collectable collectable = collectableAt(player.getPosition());
            if (outOfBounds.contains(player.getPosition())) {
                players.remove(player.getId());
            } else if (collectable != null) {
                collectables.remove(collectable);
                addPlayer(bot.getId(), spawnPoints.get(bot.getId()).getPosition());
            }
        }
        return line.toString().trim();
    }

    private long playerCount(Bot bot) {
        return players.values().stream().filter(player -> player.getOwner().equals(bot.getId())).count();
    }
}
