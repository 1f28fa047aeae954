/*
 * Classifies the game situation once at construction and fixes two weight tables from it, one for
 * choosing a move from scratch and one for following a previous move. The caller then supplies the
 * player and the move counts, and calls chooseSelector, which builds either a state or a
 * transition selector. getMove returns that selector's move. chooseSelector has to be called after
 * setPlayer and setMoveCounts and before getMove, since the selectors read those fields when they
 * are built and getMove reads the selector.
 */
package com.velvolia.hackathon.bots.state;

import com.velvolia.hackathon.bots.move.AttackMove;
import com.velvolia.hackathon.bots.move.CollectableMove;
import com.velvolia.hackathon.bots.move.DefendMove;
import com.velvolia.hackathon.bots.move.HunterMove;
import com.velvolia.hackathon.bots.move.MoveBase;
import com.velvolia.hackathon.bots.move.TimidMove;
import com.velvolia.hackathon.game.Collectable;
import com.velvolia.hackathon.game.GameState;
import com.velvolia.hackathon.game.Map;
import com.velvolia.hackathon.game.Player;
import com.velvolia.hackathon.game.Position;
import com.velvolia.hackathon.game.SpawnPoint;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Set;

public class StateAnalyser {

    /**
     * Taken from the game state once. Every selector built later uses this same map.
     */
    private final Map map;
    private Player player;
    private ProportionalTransitionSelector transitionSelector = null;
    private ProportionalStateSelector stateSelector = null;
    /**
     * Used when there is no previous move. transitionWeights below is used when there is one.
     */
    private HashMap<Class<? extends MoveBase>, Integer> stateWeights;
    private HashMap<Class<? extends MoveBase>, Integer> transitionWeights;
    /**
     * Held as given by setMoveCounts. It is null until that method is called.
     */
    private java.util.Map<Class<? extends MoveBase>, Integer> moveCounts;

    public StateAnalyser(GameState gameState, Set<Player> ourPlayers, Set<Player> enemyPlayers, Set<Collectable> collectables, SpawnPoint spawnPoint, Set<SpawnPoint> spawnPointThreats, Set<Position> obstacles) {
        this.map = gameState.getMap();

        // Checks run in order: no spawn point gives Hide; otherwise phase under 50 gives Explore;
        // otherwise more of our players than enemies gives Predator; otherwise any spawn-point
        // threat gives SpawnPointAttack. An empty string falls to default, e.g. spawn point
        // present, phase 60, three players a side and no threats.
        String situation = spawnPoint == null ? "Hide" :
                (gameState.getPhase() < 50 ? "Explore" :
                        (ourPlayers.size() > enemyPlayers.size() ? "Predator" :
                                (spawnPointThreats.size() > 0 ? "SpawnPointAttack" : "")));

        switch(situation){
            // Only Timid carries weight. With zero counts the baseline is 100; Timid scores 81 and
            // any other class scores 101, so Timid is chosen.
            case "Hide":
                this.stateWeights = new HashMap<>();
                this.stateWeights.put(AttackMove.class, 0);
                this.stateWeights.put(CollectableMove.class, 0);
                this.stateWeights.put(DefendMove.class, 0);
                this.stateWeights.put(HunterMove.class, 0);
                this.stateWeights.put(TimidMove.class, 10);

                this.transitionWeights = new HashMap<>();
                this.transitionWeights.put(AttackMove.class, 0);
                this.transitionWeights.put(CollectableMove.class, 0);
                this.transitionWeights.put(DefendMove.class, 0);
                this.transitionWeights.put(HunterMove.class, 0);
                this.transitionWeights.put(TimidMove.class, 10);
                break;
            // Only Collectable carries weight, so from zero counts Collectable keeps winning until
            // its count nears 80.
            case "Explore":
                this.stateWeights = new HashMap<>();
                this.stateWeights.put(AttackMove.class, 0);
                this.stateWeights.put(CollectableMove.class, 80);
                this.stateWeights.put(DefendMove.class, 0);
                this.stateWeights.put(HunterMove.class, 0);
                this.stateWeights.put(TimidMove.class, 0);

                this.transitionWeights = new HashMap<>();
                this.transitionWeights.put(AttackMove.class, 0);
                this.transitionWeights.put(CollectableMove.class, 80);
                this.transitionWeights.put(DefendMove.class, 0);
                this.transitionWeights.put(HunterMove.class, 0);
                this.transitionWeights.put(TimidMove.class, 0);
                break;
            // Hunter has weight 10 for fresh choices but 0 for transitions, so after a previous
            // move Hunter is never drawn toward.
            case "Predator":
                this.stateWeights = new HashMap<>();
                this.stateWeights.put(AttackMove.class, 80);
                this.stateWeights.put(CollectableMove.class, 80);
                this.stateWeights.put(DefendMove.class, 0);
                this.stateWeights.put(HunterMove.class, 10);
                this.stateWeights.put(TimidMove.class, 0);

                this.transitionWeights = new HashMap<>();
                this.transitionWeights.put(AttackMove.class, 80);
                this.transitionWeights.put(CollectableMove.class, 80);
                this.transitionWeights.put(DefendMove.class, 0);
                this.transitionWeights.put(HunterMove.class, 0);
                this.transitionWeights.put(TimidMove.class, 0);
                break;
            // Collectable and Hunter carry equal weight, so counts are pulled toward an even split
            // between them.
            case "SpawnPointAttack":
                this.stateWeights = new HashMap<>();
                this.stateWeights.put(AttackMove.class, 0);
                this.stateWeights.put(CollectableMove.class, 80);
                this.stateWeights.put(DefendMove.class, 0);
                this.stateWeights.put(HunterMove.class, 80);
                this.stateWeights.put(TimidMove.class, 0);

                this.transitionWeights = new HashMap<>();
                this.transitionWeights.put(AttackMove.class, 0);
                this.transitionWeights.put(CollectableMove.class, 80);
                this.transitionWeights.put(DefendMove.class, 0);
                this.transitionWeights.put(HunterMove.class, 80);
                this.transitionWeights.put(TimidMove.class, 0);
                break;
            // The state weights match RandomStateSelector's table, while transitions favour only
            // Collectable.
            default:
                this.stateWeights = new HashMap<>();
                this.stateWeights.put(AttackMove.class, 20);
                this.stateWeights.put(CollectableMove.class, 80);
                this.stateWeights.put(DefendMove.class, 0);
                this.stateWeights.put(HunterMove.class, 10);
                this.stateWeights.put(TimidMove.class, 0);

                this.transitionWeights = new HashMap<>();
                this.transitionWeights.put(AttackMove.class, 0);
                this.transitionWeights.put(CollectableMove.class, 80);
                this.transitionWeights.put(DefendMove.class, 0);
                this.transitionWeights.put(HunterMove.class, 0);
                this.transitionWeights.put(TimidMove.class, 0);
                break;
        }
    }

    /**
     * The player stored here is passed to the next selector built by chooseSelector.
     */
    public final void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Returns the move from whichever selector chooseSelector built last. Before the first call
     * both selectors are null, so getMove depends on chooseSelector having run.
     */
    public final MoveBase getMove(){
        if (this.transitionSelector == null){
            return this.stateSelector.getMove();
        } else {
            return this.transitionSelector.getMove();
        }
    }

    /**
     * Each call replaces both selectors, nulling the unused one so getMove picks the right one.
     * Reflection exceptions from building the move reach the caller.
     */
    public final void chooseSelector(MoveBase previousMove) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (previousMove == null){
            this.transitionSelector = null;
            this.stateSelector = new ProportionalStateSelector(this.moveCounts, this.stateWeights, this.map, this.player);
        } else {
            this.stateSelector = null;
            this.transitionSelector = new ProportionalTransitionSelector(this.moveCounts, this.transitionWeights, this.map, previousMove, this.player);
        }
    }

    /**
     * Every table in the constructor holds all five move classes, so counts keyed by any of them
     * always have a matching weight.
     */
    public final void setMoveCounts(java.util.Map<Class<? extends MoveBase>, Integer> moveCounts){
        this.moveCounts = moveCounts;
    }
}
