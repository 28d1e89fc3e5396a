package messi.Ronaldo.tictactoe.game;

import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.util.debug.Debug;

/**
 * Tic-Tac-Toe:
 * This class might be thought of as a Model in the MVC pattern.
 * It holds the board cells, the scores and the AI used for the
 * computer moves and the win checks.
 *
 * Game Board:
 * Via constructor the board dimension is set as defined through
 * Settings and the cell array is created with that dimension.
 * The AI is then chosen by the board size and, on 3x3, by the difficulty.
 */

public class Game {

  public enum Seed {
    CROSS, NOUGHT, EMPTY
  } // to represent the seeds and cell contents

  /**
   * Static, so every Game shares one board size and each constructor overwrites it; GameLogic
   * copies both values after building a Game.
   */
  public static int ROWS;
  public static int COLS;      // game board size.

  /*
   * declare an 2D-array to model the game board
   */
  public Cell[][] cells;
  public Seed user1Seed;
  public Seed user2Seed;

  /*
   * Define a constructor
   */
  public Game(Seed user1Seed, Seed user2Seed) {

    // the board size is the last character of the board setting name, e.g. BOARD_3x3
    String boardText = Settings.GetInstance().getGameBoard().toString();
    try {
      // Only the last character is read, so only single-digit sizes work (3x3 up to 9x9). If
      // parsing fails, ROWS and COLS keep whatever value they held before.
      int tempR = Integer.parseInt(String.valueOf(boardText.charAt(boardText.length() - 1)));
      ROWS = COLS = tempR;
    } catch (Exception e) {
      Debug.e(e);
    }

    this.user1Seed = user1Seed;
    this.user2Seed = user2Seed;
    cells = new Cell[ROWS][COLS];
    for (int row = 0; row < ROWS; row++) {
      for (int col = 0; col < COLS; col++) {
        cells[row][col] = new Cell(); // allocate the elements
      }
    }

    // Must come after the cells are allocated, because it writes into every cell.
    reset();
    initAI();
    // The AI plays user2's seed. initAI must run first, since ai is null until then.
    ai.setSeed(user2Seed);
  }

  /**
   * 3x3 picks the AI by difficulty, and larger boards always use minimax. Any unknown value falls
   * back to AICompEasy3x3.
   */
  private void initAI() {
    // ***** Create an instance of the appropriate AI Algo class *****
    // The base class AIComp specifies the interface of every AI algorithm.

    if (Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_3x3) {
      switch (Settings.GetInstance().getDifficulty()) {
        case EASY:
          ai = new AICompEasy3x3(this);
          break;
        case MEDIUM:
          ai = new AICompMedium3x3(this);
          break;
        case EXPERT:
          ai = new AICompMinimax3x3(this);
          break;
        default:
          ai = new AICompEasy3x3(this);
      }
    } else
      switch (Settings.GetInstance().getGameBoard()) {
        case BOARD_4x4:
          ai = new AICompMinimax4x4(this);
          break;
        case BOARD_5x5:
          ai = new AICompMinimax5x5(this);
          break;
        case BOARD_6x6:
          ai = new AICompMinimax6x6(this);
          break;
        case BOARD_7x7:
          ai = new AICompMinimax7x7(this);
          break;
        case BOARD_8x8:
          ai = new AICompMinimax8x8(this);
          break;
        case BOARD_9x9:
          ai = new AICompMinimax9x9(this);
          break;
        default:
          ai = new AICompEasy3x3(this);
      }

  }

  public int scoreX = 0;
  public int scoreO = 0;
  public int scoreTie = 0;

  // possible results of user round
  public boolean isRoundOver;
  public boolean isTie;
  public int markWinID = 0;

  /**
   * Clears cells and round flags only. Scores and markWinID carry over to the next round.
   */
  public void reset() {
    for (int row = 0; row < ROWS; row++) {
      for (int col = 0; col < COLS; col++) {
        cells[row][col].content = Seed.EMPTY; // all cells empty
      }
    }

    isTie = false;
    isRoundOver = false;
  }

  public void resetScore() {
    Debug.i("score reserted in game.");
    scoreX = scoreO = scoreTie = 0;
  }

  private AIComp ai;

  public int[] compMove() {
    return ai.move();
  }

  public boolean hasWon(Seed seed) {
    return ai.hasWon(seed);
  }

  /**
   * markWinID is the 1-based position of the winning pattern in the AI's list; a match with the
   * third pattern gives 3. If nothing matches, it keeps its previous value.
   */
  public void setMarkedWinLineID() {
    int foundAt = 1;

    String winTiles = ai.getWinningPattern();
    String[] winPatterns = ai.getWinningPatterns();

    for (String winPattern : winPatterns) {
      if (winTiles.equals(winPattern)) {
        markWinID = foundAt;
        break;
      }
      foundAt++;
    }
  }

  public String getWinPattern() {
    return ai.getWinningPattern();
  }

  /**
   * Counts occupied cells despite the name. A tie needs every cell filled, e.g. 9 of 9 on 3x3.
   * Once the round is over the count is skipped and the stored flag is returned.
   */
  public boolean isTie() {
    int emptyRect = 0;
    if (!isRoundOver) {
      for (int row = 0; row < ROWS; row++) {
        for (int col = 0; col < COLS; col++) {
          if (cells[row][col].content != Seed.EMPTY) {
            emptyRect++;
          }
        }
      }
    }

    if (emptyRect == ROWS * COLS) {
      isTie = true;
      isRoundOver = true;
    }

    return isTie;
  }

}
