/*
 * Builds the status strings shown in the game scene from the activity's string resources,
 * prefixing the side letter X or O where a seed is given. Holds no state, so a single instance per
 * game logic is enough.
 */
package messi.Ronaldo.tictactoe.game;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;

public class Msg {

  public Msg() {
  }

  public String getUserWon() {
    // get win message
    return ResourcesManager.GetInstance().activity.getString(R.string.game_you_won);
  }

  public String getCompWon() {
    // get message of defeat
    return ResourcesManager.GetInstance().activity.getString(R.string.game_comp_won);
  }

  public String getUserWon(Seed seed) {
    // get win message of the given side
    char ch;
    // Only CROSS maps to 'X'; NOUGHT and EMPTY both give 'O', and letter and message are joined by
    // one space.
    ch = seed == Seed.CROSS ? 'X' : 'O';
    return ch + " " + ResourcesManager.GetInstance().activity.getString(R.string.game_won);
  }

  public String getRoundTied() {
    // get tie message
    return ResourcesManager.GetInstance().activity.getString(R.string.game_tie);
  }

  public String getUserFirstStep() {
    // get "You go first" message
    return ResourcesManager.GetInstance().activity.getString(R.string.game_you_go_first);
  }

  /**
   * Two resources joined by a space, so the wording depends on both entries together.
   */
  public String getCompFirstStep() {
    // get "Comp goes first" message
    return ResourcesManager.GetInstance().activity.getString(R.string.game_comp) + " " +
        ResourcesManager.GetInstance().activity.getString(R.string.game_goes_first);
  }

  public String getFirstStep(Game.Seed seed) {
    String ch;
    ch = seed == Seed.CROSS ? "X" : "O";
    return ch + " " + ResourcesManager.GetInstance().activity.getString(R.string.game_goes_first);
  }
}
