/*
 * Two people share one device: each accepted touch places the seed of whoever is on turn, checks
 * for a win or full board, and if play goes on hands the turn over and updates the turn text.
 * isUser1Turn alone decides whose seed goes down; setFirstStep sets it from Settings at
 * construction and newRound re-derives it through updateFirstStep between rounds. endRound scores
 * the round, marks the winning line on 3x3 or pulses the winning tiles on larger boards, and shows
 * who won.
 */
package messi.Ronaldo.tictactoe.game;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.scene.GameScene;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;

import org.andengine.util.debug.Debug;

public class MultiPlayerGameLogic extends GameLogic {

  /**
   * Set only by checkRoundOver when user 1's seed wins, cleared in newRound.
   */
  private boolean isUser1Won = false;
  /**
   * Remembers who opened the current round, so updateFirstStep can repeat or swap the opener.
   */
  private boolean isUser1FirstStep = false;

  public MultiPlayerGameLogic(GameScene scene) {
    super(scene);
    setFirstStep();
  }

  private boolean isUser1Turn = false;
  /**
   * Not set back in newRound, so hideMsgInLineWins is called only on the first move made through
   * this instance.
   */
  private boolean firstMove = true;

  @Override
  protected void setFirstStep() {

    // Settings X and XO both give the opening move to the holder of CROSS, XO also making later
    // rounds swap the opener; O gives it to the holder of NOUGHT. Any other value leaves both
    // flags false, so user 2 opens.
    switch (Settings.GetInstance().getFirstStep()) {
      case X:
        crossFirstStep = true;
        alternateFirstStep = false;
        noughtFirstStep = false;
        // who assigned Cross?
        if (game.user1Seed == Seed.CROSS) {
          isUser1Turn = true;
          isUser1FirstStep = true;
        } else {
          isUser1Turn = false;
          isUser1FirstStep = false;
        }
        break;

      case XO:
        alternateFirstStep = true;
        crossFirstStep = false;
        noughtFirstStep = false;
        // who assigned Cross?
        if (game.user1Seed == Seed.CROSS) {
          isUser1Turn = true;
          isUser1FirstStep = true;
        } else {
          isUser1Turn = false;
          isUser1FirstStep = false;
        }
        break;

      case O:
        noughtFirstStep = true;
        alternateFirstStep = false;
        crossFirstStep = false;
        // who assigned Nought?
        if (game.user1Seed == Seed.NOUGHT) {
          isUser1Turn = true;
          isUser1FirstStep = true;
        } else {
          isUser1Turn = false;
          isUser1FirstStep = false;
        }
    }
  }

  @Override
  protected void updateFirstStep() {
    // if cross/Nought first step is allternate
    if (alternateFirstStep) {
      // Swaps openers each round: user 1 opens round one, user 2 round two, user 1 round three.
      isUser1FirstStep = !isUser1FirstStep;
      isUser1Turn = isUser1FirstStep;
    } else if (isUser1FirstStep) {
      isUser1Turn = true;
    } else {
      isUser1Turn = false;
    }
  }

  /**
   * @param row - rect row from tile association
   * @param col - rect col from tile association.
   */

  @Override
  protected synchronized void makeMove(final int row, final int col) {
    // Touch stays off while the move is handled and comes back only if the round goes on, so after
    // a win or tie the board is locked until newRound.
    scene.setTouchGameBoard(false);
    // disable top left msg to delete first move.
    if (firstMove) {
      firstMove = false;
      scene.hideMsgInLineWins();
    }

    // No check is made of who touched; the seed placed follows isUser1Turn only.
    if (isUser1Turn) {
      SoundManager.GetInstance().playUserMove();
      game.cells[row][col].content = game.user1Seed; // update data into game memory board
      // Any seed but NOUGHT shows the cross frame.
      boolean showCrossTile = game.user1Seed != Game.Seed.NOUGHT;
      scene.tiles[row][col].show(showCrossTile);

      if (checkRoundOver(game.user1Seed)) {
        endRound();
      } else {
        scene.setTouchGameBoard(true);
        isUser1Turn = isUser1Turn ? false : true;
        setUserTurnTxt();
      }
    } else {
      SoundManager.GetInstance().playOpponentMove();
      game.cells[row][col].content = game.user2Seed; // update data into game memory board
      boolean showCrossTile = game.user2Seed != Game.Seed.NOUGHT;
      scene.tiles[row][col].show(showCrossTile);

      if (checkRoundOver(game.user2Seed)) {
        endRound();
      } else {
        scene.setTouchGameBoard(true);
        isUser1Turn = isUser1Turn ? false : true;
        setUserTurnTxt();
      }
    }
  }

  @Override
  public synchronized void onUserTileTouch(int row, int col) {
    // check if that tile was occupied
    if (game.cells[row][col].content == Seed.EMPTY) {
      // Occupied cells are ignored; the Tile has already made itself untouchable before calling
      // in, and only Tile.hide makes it touchable again.
      this.makeMove(row, col);
    }
  }


  private void setUserTurnTxt() {
    char turnChar;

    // The text names the side to move, for example "O - " followed by the turn string when user 2
    // holds NOUGHT and is on turn.
    if (!isUser1Turn) {
      turnChar = game.user2Seed == Seed.CROSS ? 'X' : 'O';
    } else
      turnChar = game.user1Seed == Seed.CROSS ? 'X' : 'O';

    scene.txtCompDoingTurn.setText(turnChar + " - " + ResourcesManager.GetInstance().activity.getString(R.string.game_turn));
    scene.txtCompDoingTurn.setVisible(true);
  }

  @Override
  public void newRound(boolean isFirstRound) {
    // check who gets next step via Setting First Step
    if (!isFirstRound) {
      // The first round keeps the choice made by setFirstStep; later ones let updateFirstStep
      // repeat or swap it.
      updateFirstStep();
    }

    game.reset();
    isUser1Won = false;
    for (int row = 0; row < Game.ROWS; row++) {
      for (int col = 0; col < Game.COLS; col++) {
        // Hiding also clears any win pulse modifiers and makes each tile touchable again.
        scene.tiles[row][col].hide();
      }
    }

    if (!isUser1Turn) {
      scene.showMsg(msg.getFirstStep(game.user2Seed));
    } else {
      scene.showMsg(msg.getFirstStep(game.user1Seed));
    }

    setUserTurnTxt();
    scene.setTouchGameBoard(true);
  }

  @Override
  protected synchronized boolean checkRoundOver(Seed seed) {
    boolean over = false;
    // A win is checked before a tie, so a move that fills the last cell and completes a line
    // counts as a win.
    if (game.hasWon(seed)) {
      over = true;
      Debug.i("GameLogic, isRoundOver: seed = " + seed + " won !");
      if (seed == game.user1Seed) {
        isUser1Won = true;
      }
      game.isRoundOver = true;
    } else if (game.isTie()) {
      over = true;
      Debug.i("GameLogic, isRoundOver: isTie = true");
    } else {
      over = false;
    }

    return over;
  }

  @Override
  protected void endRound() {
    Debug.i("GameLogic, roundOver");
    scene.setTouchGameBoard(false);

    // game.isTie was set by Game.isTie during checkRoundOver, which also marked the round over.
    if (game.isTie) {   // mean isRoundOver
      game.scoreTie++;
      SoundManager.GetInstance().playUserLose();
      scene.showMsg(msg.getRoundTied());
    } else {
      // On 3x3 the winning pattern is matched to its 1-based position in the AI's pattern list,
      // and that number picks the line to draw; larger boards pulse the tiles instead.
      if (Settings.GetInstance().getGameBoard() == GameBoard.BOARD_3x3) {
        // get the index of the won pattern.
        game.setMarkedWinLineID();
        // show marked line.
        if (scene.winLine != null) {
          scene.winLine.show(game.markWinID);
        }
      } else {
        animateWinTiles();
      }

      if (isUser1Won) {
        if (game.user1Seed == Seed.CROSS)
          game.scoreX++;
        else
          game.scoreO++;
        SoundManager.GetInstance().playUserWon();
        scene.showMsg(msg.getUserWon(game.user1Seed));
        // update settings flag
        Settings.GetInstance().isUserWon = true;
      } else {
        // Here user 2 won; both winners get the same sound and a message naming their side.
        if (game.user2Seed == Seed.CROSS)
          game.scoreX++;
        else
          game.scoreO++;
        SoundManager.GetInstance().playUserWon();
        scene.showMsg(msg.getUserWon(game.user2Seed));
      }
    }

    scene.txtCompDoingTurn.setVisible(false);
    updateScoreGUI();
  }

  @Override
  public void opponentScoreUp() {
    // give a point to the player who is not on turn
    if (isUser1Turn) {
      if (game.user2Seed == Seed.CROSS)
        game.scoreX++;
      else
        game.scoreO++;
    } else {
      if (game.user1Seed == Seed.CROSS)
        game.scoreX++;
      else
        game.scoreO++;
    }

  }
}
