/*
 * Plays both bots end to end against hand-built GameStateImpl states on a 30 by 20 MapImpl with a
 * single out-of-bounds cell at (0, 19). The checks hold whichever move or strategy a selector
 * picks: one move per own player every turn, heading for a nearby collectable early, and moving
 * away from a close enemy when there is no home. Two tests also drive single strategies and moves
 * directly, checking that owners are matched by UUID value and that a player with every neighbour
 * taken still gets a direction.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.bots.move.DefendMove;
import com.velvolia.hackathon.bots.move.HunterMove;
import com.velvolia.hackathon.bots.strategies.PlayerChaser;
import com.velvolia.hackathon.bots.strategies.SpawnSeeker;
import com.velvolia.hackathon.game.Bot;
import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.Direction;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Move;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;
import com.velvolia.hackathon.game.engine.models.CollectableImpl;
import com.velvolia.hackathon.game.engine.models.GameStateImpl;
import com.velvolia.hackathon.game.engine.models.MapImpl;
import com.velvolia.hackathon.game.engine.models.PlayerImpl;
import com.velvolia.hackathon.game.engine.models.SpawnPointImpl;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BotsTest {

    private final Map map = new MapImpl(30, 20);
    /**
     * Owner of every enemy player and spawn point, drawn separately from each bot's id.
     */
    private final UUID enemy = UUID.randomUUID();

    /**
     * Players go into a fresh set, while the spawn point and collectable sets are passed through
     * as given.
     */
    private GameState state(int phase, Set<SpawnPoint> spawnPoints, Set<Collectable> collectables, Player... players) {
        return new GameStateImpl(map, phase, new HashSet<>(Arrays.asList(players)), spawnPoints, collectables,
                Collections.singleton(new Position(0, 19)));
    }

    /**
     * Runs twenty turns, 40 to 59, with two own players and one enemy. After each turn the own
     * players are moved by their returned directions, so the bot sees the outcome of its own moves
     * and keeps its per-player state.
     */
    private void playsOneMovePerOwnPlayer(Bot bot) {
        List<PlayerImpl> players = Arrays.asList(new PlayerImpl(bot.getId(), new Position(5, 5)),
                new PlayerImpl(bot.getId(), new Position(20, 10)), new PlayerImpl(enemy, new Position(12, 15)));
        Set<SpawnPoint> spawnPoints = new HashSet<>(Arrays.asList(new SpawnPointImpl(bot.getId(), new Position(6, 6)),
                new SpawnPointImpl(enemy, new Position(14, 14))));
        Set<Collectable> collectables = Collections.singleton(new CollectableImpl(Collectable.Type.PLAYER, new Position(8, 5)));
        // Across turn 50, so that the early and the later weight tables both play.
        for (int turn = 40; turn < 60; turn++) {
            List<Move> moves = bot.makeMoves(state(turn, spawnPoints, collectables, players.toArray(new Player[0])));
            // Exactly two moves, one per own player, with none for the enemy.
            assertEquals(2, moves.size());
            // Both own ids must appear, so no own player is skipped; with the size check above,
            // neither gets two moves.
            assertEquals(new HashSet<>(Arrays.asList(players.get(0).getId(), players.get(1).getId())),
                    moves.stream().map(Move::getPlayer).collect(Collectors.toSet()));
            for (Move move : moves) {
                assertNotNull(move.getDirection());
                // A move not for the first own player is taken to be for the second, which the two
                // checks above make hold.
                PlayerImpl player = players.get(players.get(0).getId().equals(move.getPlayer()) ? 0 : 1);
                // Only the own players move; the enemy stays at (12, 15) throughout.
                player.setPosition(map.getNeighbour(player.getPosition(), move.getDirection()));
            }
        }
    }

    @Test
    public void strategyBotMovesEachOwnPlayerEveryTurn() {
        playsOneMovePerOwnPlayer(new StrategyBot());
    }

    @Test
    public void stateBotMovesEachOwnPlayerEveryTurn() {
        playsOneMovePerOwnPlayer(new StateBot());
    }

    private Direction firstMove(Bot bot, GameState state) {
        // Only the first move is read, so states used here hold a single own player.
        return bot.makeMoves(state).get(0).getDirection();
    }

    @Test
    public void earlyOnAPlayerHeadsForACollectableNearby() {
        for (Bot bot : Arrays.asList(new StrategyBot(), new StateBot())) {
            // Phase 10 is early; the collectable at (8, 5) is three cells east of the player at
            // (5, 5). EAST cuts the squared distance from 9 to 4, against 5 for NORTHEAST or
            // SOUTHEAST.
            GameState state = state(10, Collections.singleton(new SpawnPointImpl(bot.getId(), new Position(2, 2))),
                    Collections.singleton(new CollectableImpl(Collectable.Type.PLAYER, new Position(8, 5))),
                    new PlayerImpl(bot.getId(), new Position(5, 5)), new PlayerImpl(enemy, new Position(20, 15)));
            // The display name is the failure message, so a failure shows which bot went wrong.
            assertEquals(bot.getDisplayName(), Direction.EAST, firstMove(bot, state));
        }
    }

    @Test
    public void withoutAHomeSpawnPointAPlayerMovesAwayFromAnEnemyClose() {
        // Built for 30 by 20, the same size as the map, so its distances match the map's.
        Util util = new Util(30, 20);
        Position from = new Position(5, 5);
        Position enemyPosition = new Position(8, 5);
        for (Bot bot : Arrays.asList(new StrategyBot(), new StateBot())) {
            // Phase 60 is past the early game, and the only spawn point is the enemy's, so Sides
            // leaves home null; the enemy is three cells east.
            GameState state = state(60, Collections.singleton(new SpawnPointImpl(enemy, new Position(20, 15))),
                    Collections.emptySet(), new PlayerImpl(bot.getId(), from), new PlayerImpl(enemy, enemyPosition));
            Position to = map.getNeighbour(from, firstMove(bot, state));
            // Any step that strictly grows the squared distance passes; no particular direction is
            // required.
            assertTrue(bot.getDisplayName(), util.distanceSquared(to, enemyPosition) > util.distanceSquared(from, enemyPosition));
        }
    }

    // An engine may hand the owner's id back as another UUID object with the same value.
    @Test
    public void anOwnSpawnPointIsKnownByTheValueOfItsOwnerId() {
        UUID owner = UUID.randomUUID();
        Player player = new PlayerImpl(owner, new Position(5, 5));
        // The owner is rebuilt from the same two longs, an equal but distinct UUID object, so
        // ownership must be compared with equals.
        Set<SpawnPoint> spawnPoints = new HashSet<>(Arrays.asList(
                new SpawnPointImpl(new UUID(owner.getMostSignificantBits(), owner.getLeastSignificantBits()), new Position(4, 5)),
                new SpawnPointImpl(enemy, new Position(10, 5))));
        SpawnSeeker seeker = new SpawnSeeker(map, player);
        seeker.updateSpawnPoints(spawnPoints);
        seeker.chooseMove();
        // The own spawn point at (4, 5) lies one cell west and the enemy's at (10, 5) to the east;
        // treating both as enemy spawn points would lead to the nearer one, west.
        assertEquals(Direction.EAST, seeker.getDirection());
        HunterMove hunter = new HunterMove(map, player);
        hunter.updateSpawnPoints(spawnPoints);
        hunter.plan();
        assertEquals(Direction.EAST, hunter.getDirection());
    }

    /**
     * The timeout fails the test if choosing a direction loops when every neighbour is blocked.
     */
    @Test(timeout = 5000)
    public void aPlayerHemmedInOnEverySideStillGetsADirection() {
        Player player = new PlayerImpl(UUID.randomUUID(), new Position(5, 5));
        // Every neighbour cell of (5, 5), one per Direction value.
        Set<Position> around = Arrays.stream(Direction.values())
                .map(direction -> map.getNeighbour(player.getPosition(), direction)).collect(Collectors.toSet());
        // A home owned by the player's own owner, so both movers have a spawn point to refer to.
        Set<SpawnPoint> home = Collections.singleton(new SpawnPointImpl(player.getOwner(), new Position(8, 8)));
        PlayerChaser chaser = new PlayerChaser(map, player);
        chaser.updateSpawnPoints(home);
        // The ring of cells reaches the chaser as other players' positions.
        chaser.setOtherPlayerPositions(around);
        chaser.chooseMove();
        assertNotNull(chaser.getDirection());
        DefendMove defender = new DefendMove(map, player);
        defender.updateSpawnPoints(home);
        // The same ring reaches the defender as occupied cells.
        defender.setOccupiedPositions(around);
        defender.plan();
        assertNotNull(defender.getDirection());
    }
}
