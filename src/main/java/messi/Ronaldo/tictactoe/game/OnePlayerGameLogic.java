/*
 * One person plays against the AI held by Game: an accepted touch places user 1's seed, and if the
 * round goes on compTurn gets the computer's cell from Game.compMove and shows it after a short
 * delay. isUserTurn gates touches; it is cleared on each accepted touch and set again only once
 * the computer's tile is shown without ending the round. lastCompMove is shared between the code
 * that computes the move and the timers that wait for it, with -1 meaning not ready. Each round
 * end is reported to StatsManager with its outcome and the user's step count, then scored and
 * shown.
 */
package messi.Ronaldo.tictactoe.game;

import java.util.Timer;
import java.util.TimerTask;

import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.scene.GameScene;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;
import messi.Ronaldo.tictactoe.utils.StatsManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.util.debug.Debug;

public class OnePlayerGameLogic extends GameLogic {

  /**
   * Set only when user 1's seed wins in checkRoundOver, cleared in newRound.
   */
  private boolean isUserWon = false;
  private boolean isUserFirstStep = false;
  private Timer timer;
  private TimerTask timerTask;
  /**
   * Counts the user's moves in the current round, including a winning one; reset in newRound and
   * passed to StatsManager.
   */
  private int totalSteps;
  private boolean isUserTurn = false;
  /**
   * Not set back in newRound, so the message is hidden only on the user's first move through this
   * instance.
   */
  private boolean userFirstMove = true;

  public OnePlayerGameLogic(GameScene scene) {
    super(scene);
    setFirstStep();
  }

  public boolean isUserWon() {
    return isUserWon;
  }

  public boolean isTie() {
    return game.isTie;
  }

  public int getTotalSteps() {
    return totalSteps;
  }

  @Override
  protected void setFirstStep() {

    // Same mapping as in two-player mode, with the person as user 1: X and XO give the opening
    // move to the holder of CROSS, O to the holder of NOUGHT.
    switch (Settings.GetInstance().getFirstStep()) {
      case X:
        crossFirstStep = true;
        alternateFirstStep = false;
        noughtFirstStep = false;
        // who assigned Cross?
        if (game.user1Seed == Seed.CROSS) {
          isUserTurn = true;
          isUserFirstStep = true;
        } else {
          isUserTurn = false;
          isUserFirstStep = false;
        }
        break;

      case XO:
        alternateFirstStep = true;
        crossFirstStep = false;
        noughtFirstStep = false;
        // who assigned Cross?
        if (game.user1Seed == Seed.CROSS) {
          isUserTurn = true;
          isUserFirstStep = true;
        } else {
          isUserTurn = false;
          isUserFirstStep = false;
        }
        break;

      case O:
        noughtFirstStep = true;
        alternateFirstStep = false;
        crossFirstStep = false;
        // who assigned Nought?
        if (game.user1Seed == Seed.NOUGHT) {
          isUserTurn = true;
          isUserFirstStep = true;
        } else {
          isUserTurn = false;
          isUserFirstStep = false;
        }
        break;
    }
  }

  @Override
  protected void updateFirstStep() {
    // if cross/Nought first step is allternate
    if (alternateFirstStep) {
      isUserFirstStep = !isUserFirstStep;
      isUserTurn = isUserFirstStep;
    } else if (isUserFirstStep) {
      isUserTurn = true;
    } else {
      isUserTurn = false;
    }
  }

  private void compTurn() {
    scene.txtCompDoingTurn.setVisible(true);
    scene.setTouchGameBoard(false);
    // Cleared before the handlers are scheduled so they cannot show the previous turn's move
    // again.
    lastCompMove[0] = -1;
    lastCompMove[1] = -1;
    // Waits 0.3 s on the engine timer. If the move is not ready by then, a java.util.Timer checks
    // every 100 ms after a 200 ms delay and cancels its task and itself once the move is shown.
    ResourcesManager.GetInstance().engine.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
      @Override
      public void onTimePassed(TimerHandler pTimerHandler) {
        Debug.i("GameLogic, compTurn onTimePassed");

        // If the move is ready within 0.3 s it is shown directly on the engine's update thread.
        if (lastCompMove[0] != -1 && lastCompMove[1] != -1) {
          showCompTile();
        } else {
          Debug.i("GameLogic, compTurn still making move..");
          // wait till last comp move is made.
          timerTask = new TimerTask() {
            @Override
            public void run() {
              if (lastCompMove[0] != -1 && lastCompMove[1] != -1) {
                showCompTile();
                this.cancel();
                // Runs on the Timer's own thread; showCompTile is synchronized with makeMove and
                // onUserTileTouch on this object.
                timer.cancel();
              }
            }
          };
          // A new Timer is made for each wait and the fields are overwritten, so only the latest
          // task and timer are held here.
          timer = new Timer();
          timer.scheduleAtFixedRate(timerTask, 200, 100);
        }
      }
    }));

    // compute the AI move on the UI thread; the handler above shows it once it is set
    ResourcesManager.GetInstance().activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            lastCompMove = game.compMove();
          }
        });
  }

  private synchronized void showCompTile() {
    // Index 0 is the row and index 1 the column of the computer's cell.
    game.cells[lastCompMove[0]][lastCompMove[1]].content = game.user2Seed; // update data into game memory board
    boolean showCrossTile = game.user2Seed != Game.Seed.NOUGHT;
    scene.tiles[lastCompMove[0]][lastCompMove[1]].show(showCrossTile);
    SoundManager.GetInstance().playOpponentMove();

    if (checkRoundOver(game.user2Seed)) {
      endRound();
    } else {
      scene.setTouchGameBoard(true);
      // The turn returns to the user only if the round goes on; after a win or tie touches stay
      // refused until newRound.
      isUserTurn = true;
    }
    scene.txtCompDoingTurn.setVisible(false);
  }

  /**
   * @param row - rect row from tile association
   * @param col - rect col from tile association.
   */

  @Override
  protected synchronized void makeMove(final int row, final int col) {
    scene.setTouchGameBoard(false);
    // Counted before the round check, so a winning user move is included in the steps sent to
    // StatsManager.
    totalSteps++;
    // disable top left msg to delete first move.
    if (userFirstMove) {
      userFirstMove = false;
      scene.hideMsgInLineWins();
    }

    game.cells[row][col].content = game.user1Seed; // update data into game memory board
    boolean showCrossTile = game.user1Seed != Game.Seed.NOUGHT;
    scene.tiles[row][col].show(showCrossTile);

    if (checkRoundOver(game.user1Seed)) {
      endRound();
    } else {
      // The computer moves only if the user's move did not end the round.
      compTurn();
    }
  }

  @Override
  public synchronized void onUserTileTouch(int row, int col) {
    // Both conditions are needed: the cell must be empty and it must be the user's turn. Clearing
    // isUserTurn before makeMove makes any touch during the computer's move do nothing.
    if (game.cells[row][col].content == Seed.EMPTY && isUserTurn) {
      SoundManager.GetInstance().playUserMove();
      isUserTurn = false;
      this.makeMove(row, col);
    }
  }

  @Override
  public void newRound(boolean isFirstRound) {
    // StatsManager is told of a start for every round, not only the first.
    StatsManager.GetInstance().onStartGame();
    // check who gets next step via Setting First Step
    if (!isFirstRound) {
      updateFirstStep();
    }

    game.reset();
    isUserWon = false;
    totalSteps = 0;
    for (int row = 0; row < Game.ROWS; row++) {
      for (int col = 0; col < Game.COLS; col++) {
        scene.tiles[row][col].hide();
      }
    }

    if (!isUserTurn) {
      // compTurn turns touch off, but the enabling below turns it back on; touches still do
      // nothing until the computer's tile is shown and isUserTurn is set.
      compTurn();
    } else {
      scene.showMsg(msg.getUserFirstStep());
    }

    scene.setTouchGameBoard(true);
  }

  @Override
  protected synchronized boolean checkRoundOver(Seed seed) {
    boolean over = false;
    if (game.hasWon(seed)) {
      over = true;
      Debug.i("GameLogic, isRoundOver: seed = " + seed + " won !");
      if (seed == game.user1Seed) {
        isUserWon = true;
      }
      game.isRoundOver = true;
      // Outcome code 1 means the user won and 2 the computer; a tie below reports 0.
      StatsManager.GetInstance().onFinishGame(false, isUserWon ? 1 : 2, totalSteps);
    } else if (game.isTie()) {
      over = true;
      Debug.i("GameLogic, isRoundOver: isTie = true");
      StatsManager.GetInstance().onFinishGame(false, 0, totalSteps);
    } else {
      over = false;
    }

    return over;
  }

  @Override
  protected void endRound() {
    Debug.i("GameLogic, roundOver");
    scene.setTouchGameBoard(false);

    if (game.isTie) {   // mean isRoundOver
      game.scoreTie++;
      SoundManager.GetInstance().playUserLose();
      scene.showMsg(msg.getRoundTied());
    } else {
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

      // Only a user win sets the Settings flag; a computer win plays the losing sound with the
      // defeat message.
      if (isUserWon) {
        if (game.user1Seed == Seed.CROSS)
          game.scoreX++;
        else
          game.scoreO++;
        SoundManager.GetInstance().playUserWon();
        scene.showMsg(msg.getUserWon());
        // update settings flag
        Settings.GetInstance().isUserWon = true;
      } else {
        if (game.user2Seed == Seed.CROSS)
          game.scoreX++;
        else
          game.scoreO++;
        SoundManager.GetInstance().playUserLose();
        scene.showMsg(msg.getCompWon());
      }
    }
    // Runs for ties and wins alike so the shown scores always match the model.
    updateScoreGUI();
  }

  @Override
  public void opponentScoreUp() {
    // give a point to the computer side
    if (game.user2Seed == Seed.CROSS)
      game.scoreX++;
    else
      game.scoreO++;
  }


}
