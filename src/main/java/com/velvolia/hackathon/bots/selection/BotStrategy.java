/*
 * Chooses one of five weight profiles from the game state at construction. Each profile gives a
 * target use count for each bot strategy class, in the same units as the history counts, and a
 * selector uses it to pick the next bot. A caller sets the player and the shared usage history,
 * then calls chooseBot, then reads the result with getBot. The history must be set before
 * chooseBot, because both selectors read it. Passing a bot to follow switches to the follow
 * profile and keeps that bot's direction and steps; passing null picks a fresh bot.
 */
package com.velvolia.hackathon.bots.selection;

import com.velvolia.hackathon.bots.strategies.BaseBot;
import com.velvolia.hackathon.bots.strategies.CollectableSeeker;
import com.velvolia.hackathon.bots.strategies.FleeBot;
import com.velvolia.hackathon.bots.strategies.PlayerChaser;
import com.velvolia.hackathon.bots.strategies.PositionSeeker;
import com.velvolia.hackathon.bots.strategies.SpawnSeeker;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.SpawnPoint;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Set;

public final class BotStrategy {
    /**
     * At most one of the two selectors is non-null after chooseBot, and getBot reads whichever one
     * is set.
     */
    private FollowingBotSelector followingSelector = null;
    private NearestBotSelector nearestSelector = null;
    private final Map map;
    private Player player;
    /**
     * Target use counts per strategy class, compared directly against the history counts; used
     * when no bot is being followed.
     */
    private HashMap<Class<? extends BaseBot>, Integer> baseWeights;
    /**
     * Targets used instead of baseWeights when chooseBot is given a bot to follow.
     */
    private HashMap<Class<? extends BaseBot>,Integer> followWeights;
    /**
     * Use count per strategy class, supplied from outside. Every class in it needs an entry in
     * both weight maps, because the selectors unbox weights.get for each history key.
     */
    private java.util.Map<Class<? extends BaseBot>,Integer> botHistory;

    public BotStrategy(GameState gameState, Set<?> enemyPositions, Set<?> collectables, Set<?> obstacles, SpawnPoint soleHomeSpawnPoint, Set<SpawnPoint> enemySpawnPoints, Set<SpawnPoint> spawnPoints) {
        map = gameState.getMap();

        String botSelect;
        // The tests run in order and the first match wins, so no home spawn point means Hide
        // whatever the phase. With a phase of 60, 3 enemies and 2 collectables give Predator,
        // while 2 enemies and 3 collectables with any enemy spawn point give SpawnPointAttack.
        if (soleHomeSpawnPoint == null) {
            botSelect = "Hide";
        } else if (gameState.getPhase() < 50) {
            botSelect = "Explore";
        } else if (enemyPositions.size() > collectables.size()) {
            botSelect = "Predator";
        } else if (enemySpawnPoints.size() > 0) {
            botSelect = "SpawnPointAttack";
        } else {
            // An empty label matches no case, so it falls through to the default profile.
            botSelect = "";
        }

        switch (botSelect) {
            case "Hide":
                baseWeights = new HashMap<>();
                // Only FleeBot has weight, so from an all-zero history FleeBot scores 81 against a
                // baseline of 100 and is picked.
                baseWeights.put(PositionSeeker.class, 0);
                baseWeights.put(CollectableSeeker.class, 0);
                baseWeights.put(PlayerChaser.class, 0);
                baseWeights.put(SpawnSeeker.class, 0);
                baseWeights.put(FleeBot.class, 10);

                followWeights = new HashMap<>();
                followWeights.put(PositionSeeker.class, 0);
                followWeights.put(CollectableSeeker.class, 0);
                followWeights.put(PlayerChaser.class, 0);
                followWeights.put(SpawnSeeker.class, 0);
                followWeights.put(FleeBot.class, 10);

                break;
            case "Explore":
                baseWeights = new HashMap<>();
                baseWeights.put(PositionSeeker.class, 0);
                baseWeights.put(CollectableSeeker.class, 80);
                baseWeights.put(PlayerChaser.class, 0);
                baseWeights.put(SpawnSeeker.class, 0);
                baseWeights.put(FleeBot.class, 0);

                followWeights = new HashMap<>();
                followWeights.put(PositionSeeker.class, 0);
                followWeights.put(CollectableSeeker.class, 80);
                followWeights.put(PlayerChaser.class, 0);
                followWeights.put(SpawnSeeker.class, 0);
                followWeights.put(FleeBot.class, 0);

                break;
            case "Predator":
                baseWeights = new HashMap<>();
                baseWeights.put(PositionSeeker.class, 80);
                baseWeights.put(CollectableSeeker.class, 80);
                baseWeights.put(PlayerChaser.class, 0);
                baseWeights.put(SpawnSeeker.class, 10);
                baseWeights.put(FleeBot.class, 0);

                followWeights = new HashMap<>();
                // The Predator follow profile zeroes SpawnSeeker, which leaves PositionSeeker and
                // CollectableSeeker as the only nonzero targets.
                followWeights.put(PositionSeeker.class, 80);
                followWeights.put(CollectableSeeker.class, 80);
                followWeights.put(PlayerChaser.class, 0);
                followWeights.put(SpawnSeeker.class, 0);
                followWeights.put(FleeBot.class, 0);
                break;
            case "SpawnPointAttack":
                baseWeights = new HashMap<>();
                baseWeights.put(PositionSeeker.class, 0);
                baseWeights.put(CollectableSeeker.class, 80);
                baseWeights.put(PlayerChaser.class, 0);
                baseWeights.put(SpawnSeeker.class, 80);
                baseWeights.put(FleeBot.class, 0);

                followWeights = new HashMap<>();
                followWeights.put(PositionSeeker.class, 0);
                followWeights.put(CollectableSeeker.class, 80);
                followWeights.put(PlayerChaser.class, 0);
                followWeights.put(SpawnSeeker.class, 80);
                followWeights.put(FleeBot.class, 0);
                break;
            default:
                baseWeights = new HashMap<>();
                // The default base weights equal RandomBotSelector's fixed table of 20, 80, 0, 10,
                // 0. The follow profile below keeps only CollectableSeeker.
                baseWeights.put(PositionSeeker.class, 20);
                baseWeights.put(CollectableSeeker.class, 80);
                baseWeights.put(PlayerChaser.class, 0);
                baseWeights.put(SpawnSeeker.class, 10);
                baseWeights.put(FleeBot.class, 0);
                followWeights = new HashMap<>();
                followWeights.put(PositionSeeker.class, 0);
                followWeights.put(CollectableSeeker.class, 80);
                followWeights.put(PlayerChaser.class, 0);
                followWeights.put(SpawnSeeker.class, 0);
                followWeights.put(FleeBot.class, 0);
        }

    }

    public final void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Throws NullPointerException if chooseBot has not run yet, since both selectors start null.
     */
    public final BaseBot getBot() {
        if(followingSelector == null) {
            return nearestSelector.getBot();
        } else {
            return followingSelector.getBot();
        }
    }

    /**
     * Each call builds a new selector, so the bot is chosen once here. getBot returns that same
     * instance until the next call. The reflection exceptions come from the selectors creating the
     * chosen class.
     */
    public final void chooseBot(BaseBot botToFollow) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if(botToFollow == null) {
            followingSelector = null;
            nearestSelector = new NearestBotSelector(botHistory, baseWeights, map, player);
        } else {
            nearestSelector = null;
            followingSelector = new FollowingBotSelector(botHistory, followWeights, map, botToFollow, player);
        }
    }

    /**
     * Stores the reference; nothing in this class changes the counts.
     */
    public final void setBotHistory(java.util.Map<Class<? extends BaseBot>,Integer> botHistory) {
        this.botHistory = botHistory;
    }
}
