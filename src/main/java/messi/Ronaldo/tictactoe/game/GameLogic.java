/*
 * Base class for turn handling on the board. Its constructor gives user 1 the side chosen in
 * Settings and user 2 the other, builds the Game model from them, and copies the board size that
 * the model derived. Subclasses decide turn order, place moves, detect round ends and keep score,
 * driven by tile touches arriving through onUserTileTouch. Once a round is won they call
 * animateWinTiles to pulse the winning cells on larger boards and updateScoreGUI to copy the
 * model's counters into the score texts.
 */
package messi.Ronaldo.tictactoe.game;

import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.scene.GameScene;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Tic-Tac-Toe:
 * GameLogic delegates to the Game class (model in MVC pattern)
 * true logic stuff. Its the after-Game logic that is implemented
 * in subclasses.
 */

public abstract class GameLogic {

  /**
   * Static copies of Game.ROWS and Game.COLS, valid only after the Game constructor has run; a
   * newer GameLogic overwrites them for every holder.
   */
  public static int ROWS;
  public static int COLS;

  protected GameScene scene;
  protected Game game;
  protected Msg msg = new Msg();

  protected boolean alternateFirstStep;
  protected boolean crossFirstStep;
  protected boolean noughtFirstStep;

  /**
   * A -1 in either slot means no computer move is ready; the one-player subclass sets this back
   * before each computer turn and waits for real indices.
   */
  protected int[] lastCompMove = {-1, -1};

  public GameLogic(GameScene scene) {
    this.scene = scene;

    // Side.CROSS gives user 1 CROSS and user 2 NOUGHT; any other side gives the reverse.
    Seed user1Seed, user2Seed;
    if (Settings.GetInstance().getSide() == Settings.Side.CROSS) {
      user1Seed = Seed.CROSS;
      user2Seed = Seed.NOUGHT;
    } else {
      user1Seed = Seed.NOUGHT;
      user2Seed = Seed.CROSS;
    }
    // The Game constructor sets the static board size from Settings, so the copies below must come
    // after it.
    game = new Game(user1Seed, user2Seed);
    alternateFirstStep = false;
    crossFirstStep = false;
    noughtFirstStep = false;
    ROWS = Game.ROWS;
    COLS = Game.COLS;
  }

  protected abstract void setFirstStep();

  protected abstract void updateFirstStep();

  protected abstract void makeMove(int row, int col);

  protected abstract boolean checkRoundOver(Seed seed);

  protected abstract void endRound();

  public abstract void onUserTileTouch(int row, int col);

  public abstract void newRound(boolean isFirstRound);

  /**
   * True once a win was recorded by a subclass or Game.isTie found every cell filled; reset only
   * by Game.reset.
   */
  public boolean isRoundOverFinally() {
    return game.isRoundOver;
  }

  public abstract void opponentScoreUp();

  // ************************************************************************************
  // ******************************* Animate Win Tiles **********************************
  // ************************************************************************************

  protected void animateWinTiles() {
    // One character per cell in row-major order, with '1' marking a cell of the winning line.
    String winTiles = game.getWinPattern();
    SequenceEntityModifier seqModifier = new SequenceEntityModifier(
        new ScaleModifier(1.8f, 1, 0.8f),
        new ScaleModifier(1.8f, 0.8f, 1));

    // Scales 1 to 0.8 and back, 1.8 s each way, repeating until Tile.hide clears the modifiers.
    // Each tile gets its own copy, so the tiles pulse together at this pace.
    LoopEntityModifier multipleScale = new LoopEntityModifier(seqModifier);

    for (int i = 0; i < winTiles.length(); i++) {
      if (winTiles.charAt(i) == '1') {
        // Row is index divided by the side length and column the remainder: on 4x4, index 6 gives
        // row 1, column 2.
        int row = (i / Game.ROWS);
        int col = i % Game.COLS;
        Tile wTile = scene.tiles[row][col];
        wTile.registerEntityModifier(multipleScale.deepCopy());
      }
    }

  }

  /**
   * Scores are written as plain numbers taken straight from the model's counters.
   */
  public void updateScoreGUI() {
    scene.txtScoreCross.setText("" + game.scoreX);
    scene.txtScoreTie.setText("" + game.scoreTie);
    scene.txtScoreNought.setText("" + game.scoreO);
  }

}
