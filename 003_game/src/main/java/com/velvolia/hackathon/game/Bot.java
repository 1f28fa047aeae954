/*
 * Base for game players: each instance holds a random id and a required display name, and
 * subclasses return a list of moves for each game state.
 */
package com.velvolia.hackathon.game;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public abstract class Bot {

  /**
   * Created per instance, so bots sharing a display name still have distinct ids.
   */
  private final UUID id = UUID.randomUUID();
  private final String displayName;

  protected Bot(String displayName) {
    // A null name fails here with a NullPointerException.
    this.displayName = Objects.requireNonNull(displayName);
  }

  public void initialise(GameState initialGameState) {
    // Nothing
  }

  public abstract List<Move> makeMoves(GameState gameState);

  public final UUID getId() {
    return id;
  }

  public final String getDisplayName() {
    return displayName;
  }
}
