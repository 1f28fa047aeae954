/*
 * Exercises the four selector classes directly with weight tables from table, with no game state.
 * The following selectors are handed the bot or move to follow, and the tests check that its
 * direction and steps carry over; the nearest selectors work from the history alone. Every test
 * runs the same check on a strategy selector and on its matching move selector, and the fallback
 * tests cover an empty history and a history already past every weight.
 */
package com.velvolia.hackathon.bots;

import com.velvolia.hackathon.bots.move.AttackMove;
import com.velvolia.hackathon.bots.move.CollectableMove;
import com.velvolia.hackathon.bots.move.DefendMove;
import com.velvolia.hackathon.bots.move.HunterMove;
import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.bots.move.TimidMove;
import com.velvolia.hackathon.bots.selection.FollowingBotSelector;
import com.velvolia.hackathon.bots.selection.NearestBotSelector;
import com.velvolia.hackathon.bots.state.ProportionalStateSelector;
import com.velvolia.hackathon.bots.state.ProportionalTransitionSelector;
import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.bots.strategies.CollectableSeeker;
import com.velvolia.hackathon.bots.strategies.FleeBot;
import com.velvolia.hackathon.bots.strategies.PlayerChaser;
import com.velvolia.hackathon.bots.strategies.PositionSeeker;
import com.velvolia.hackathon.bots.strategies.SpawnSeeker;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.engine.models.MapImpl;
import com.velvolia.hackathon.game.engine.models.PlayerImpl;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import static com.velvolia.hackathon.game.Direction.WEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class SelectorsTest {

    /**
     * The same five strategy classes that StrategyBot seeds its history with.
     */
    private static final List<Class<? extends BaseBot>> STRATEGIES = Arrays.asList(
            PositionSeeker.class, CollectableSeeker.class, PlayerChaser.class, SpawnSeeker.class, FleeBot.class);
    /**
     * The same five move classes that StateBot seeds its counts with.
     */
    private static final List<Class<? extends MoveBase>> MOVES = Arrays.asList(
            AttackMove.class, CollectableMove.class, DefendMove.class, HunterMove.class, TimidMove.class);

    private final Map map = new MapImpl(30, 20);
    private final Player player = new PlayerImpl(UUID.randomUUID(), new Position(5, 5));

    // A table as the analysers build it: every class, and only the chosen one not zero.
    private static <T> HashMap<T, Integer> table(List<T> classes, T chosen, int value) {
        HashMap<T, Integer> table = new HashMap<>();
        for (T item : classes) {
            // For Class objects == is identity, which matches equals; passing null as chosen gives
            // an all-zero table.
            table.put(item, item == chosen ? value : 0);
        }
        return table;
    }

    @Test
    public void followingSelectorsCarryTheDirectionAndStepsOver() throws Exception {
        // Zero history and only CollectableSeeker weighted, at 80; the FleeBot to follow carries
        // WEST and 7 steps.
        BaseBot bot = new FollowingBotSelector(table(STRATEGIES, null, 0), table(STRATEGIES, CollectableSeeker.class, 80),
                map, new FleeBot(WEST, 7, map, player), player).getBot();
        assertEquals(CollectableSeeker.class, bot.getClass());
        assertEquals(WEST, bot.getDirection());
        assertEquals(7, bot.getSteps());
        // The player id carries over to the new strategy too.
        assertEquals(player.getId(), bot.getPlayer());

        MoveBase move = new ProportionalTransitionSelector(table(MOVES, null, 0), table(MOVES, CollectableMove.class, 80),
                map, new TimidMove(WEST, 7, map, player), player).getMove();
        assertEquals(CollectableMove.class, move.getClass());
        assertEquals(WEST, move.getDirection());
        assertEquals(7, move.getSteps());
    }

    @Test
    public void followingSelectorsFallBackToARandomChoiceOnAnEmptyHistory() throws Exception {
        // An empty history map, not a zero-filled one; the test expects a fresh bot with no
        // direction and 0 steps instead of WEST and 7.
        BaseBot bot = new FollowingBotSelector(new HashMap<>(), table(STRATEGIES, CollectableSeeker.class, 80),
                map, new FleeBot(WEST, 7, map, player), player).getBot();
        assertNull(bot.getDirection());
        assertEquals(0, bot.getSteps());

        // The move side gets the same empty history and expects the same fresh start.
        MoveBase move = new ProportionalTransitionSelector(new HashMap<>(), table(MOVES, CollectableMove.class, 80),
                map, new TimidMove(WEST, 7, map, player), player).getMove();
        assertNull(move.getDirection());
        assertEquals(0, move.getSteps());
    }

    @Test
    public void nearestSelectorsPickTheClassThatBringsTheHistoryClosest() throws Exception {
        // With every count at zero and only CollectableSeeker weighted, only the class of the
        // returned bot is checked.
        assertEquals(CollectableSeeker.class, new NearestBotSelector(table(STRATEGIES, null, 0),
                table(STRATEGIES, CollectableSeeker.class, 80), map, player).getBot().getClass());
        // The move side, with only CollectableMove weighted, is checked the same way.
        assertEquals(CollectableMove.class, new ProportionalStateSelector(table(MOVES, null, 0),
                table(MOVES, CollectableMove.class, 80), map, player).getMove().getClass());
    }

    @Test
    public void nearestSelectorsFallBackWhenNoneBeatsTheBaseline() throws Exception {
        // The only candidate is far past its weight of 10; the random tables never give it.
        assertNotEquals(FleeBot.class, new NearestBotSelector(Collections.singletonMap(FleeBot.class, 100),
                table(STRATEGIES, FleeBot.class, 10), map, player).getBot().getClass());
        // The move side: TimidMove counted 100 against a weight of 10; the test only rules
        // TimidMove out and leaves the fallback class open.
        assertNotEquals(TimidMove.class, new ProportionalStateSelector(Collections.singletonMap(TimidMove.class, 100),
                table(MOVES, TimidMove.class, 10), map, player).getMove().getClass());
    }
}
