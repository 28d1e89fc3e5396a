/*
 * Unit tests of the game rules and the computer players. Every test first writes a board and a
 * difficulty into the shared Settings singleton and only then builds a Game, so each test sets
 * both values rather than relying on one left by an earlier test. The tests cover three areas: the
 * computer taking a one-move win, the minimax board score for longer lines, and hasWon with its
 * win-line number and cell pattern.
 */
package messi.Ronaldo.tictactoe.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric, because the players log through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class AICompTest {

    /**
     * Settings are written before the Game is built, so the new Game sees the chosen board and
     * difficulty.
     */
    private static Game newGame(GameBoard board, Difficulty difficulty) {
        Settings.GetInstance().setGameBoard(board);
        Settings.GetInstance().setDifficulty(difficulty);
        return new Game(Seed.CROSS, Seed.NOUGHT);
    }

    /**
     * The computer (NOUGHT) has N-1 in row 0 and the user as many in row 2.
     */
    @Test
    public void everyPlayerTakesAWinInOneMove() {
        // Only 3x3 is tried at every difficulty; the larger boards are tried at EXPERT alone.
        for (GameBoard board : GameBoard.values()) {
            Difficulty[] difficulties = board == GameBoard.BOARD_3x3
                    ? Difficulty.values() : new Difficulty[] { Difficulty.EXPERT };
            for (Difficulty difficulty : difficulties) {
                Game game = newGame(board, difficulty);
                // n is the line length needed to win; on 3x3 (n = 3) the computer holds
                // (0,0),(0,1) and the user (2,0),(2,1), so the computer must take (0,2) rather
                // than block row 2.
                int n = Settings.GetInstance().getInLineWins();
                for (int col = 0; col < n - 1; col++) {
                    game.cells[0][col].content = Seed.NOUGHT;
                    game.cells[2][col].content = Seed.CROSS;
                }
                // The board is copied before compMove so the test can check that the chosen cell
                // was empty beforehand; the second check shows compMove leaves the board as it
                // found it and does not place the seed itself.
                Seed[][] before = new Seed[Game.ROWS][Game.COLS];
                for (int row = 0; row < Game.ROWS; row++) {
                    for (int col = 0; col < Game.COLS; col++) {
                        before[row][col] = game.cells[row][col].content;
                    }
                }

                int[] move = game.compMove();

                String name = board + " " + difficulty;
                assertEquals(name, Seed.EMPTY, before[move[0]][move[1]]);
                assertEquals(name, Seed.EMPTY, game.cells[move[0]][move[1]].content);
                game.cells[move[0]][move[1]].content = Seed.NOUGHT;
                // 3x3 EASY is only required to pick a legal cell, not the winning one.
                if (!(board == GameBoard.BOARD_3x3 && difficulty == Difficulty.EASY)) {
                    assertTrue(name, game.hasWon(Seed.NOUGHT));
                }
            }
        }
    }

    /**
     * A third seed in a line steps up to IN_A_LINE_3 and a fourth to IN_A_LINE_4: on 7x7 EASY
     * (1, 10, 20) three in row 0 sum to 20 + 10 + 1 + 3 columns + 3 diagonals; on 8x8 EXPERT, after
     * a move has set its search weights (1, 10, 80, 800), four sum to 800 + 80 + 10 + 1 + 4 + 4.
     */
    @Test
    public void longerLinesScoreTheNextWeight() {
        AICompMinimax ai = new AICompMinimax7x7(newGame(GameBoard.BOARD_7x7, Difficulty.EASY));
        // The seed set here is the side whose lines score positive in evaluateBoard.
        ai.setSeed(Seed.NOUGHT);
        for (int col = 0; col < 3; col++) {
            ai.game.cells[0][col].content = Seed.NOUGHT;
        }
        assertEquals(37, ai.evaluateBoard());

        ai = new AICompMinimax8x8(newGame(GameBoard.BOARD_8x8, Difficulty.EXPERT));
        ai.setSeed(Seed.NOUGHT);
        // The two corner seeds give the search a position; the move itself is made only so the
        // player sets its weights, which survive game.reset() below.
        ai.game.cells[7][7].content = Seed.CROSS;
        ai.game.cells[7][0].content = Seed.NOUGHT;
        ai.move();
        // The same four-in-a-row scores +899 for the player's own seed and -899 for the
        // opponent's.
        for (Seed seed : new Seed[] { Seed.NOUGHT, Seed.CROSS }) {
            ai.game.reset();
            for (int col = 0; col < 4; col++) {
                ai.game.cells[0][col].content = seed;
            }
            assertEquals(seed == Seed.NOUGHT ? 899 : -899, ai.evaluateBoard());
        }
    }

    @Test
    public void hasWonFindsEachLineOn3x3WithItsWinLineNumber() {
        Game game = newGame(GameBoard.BOARD_3x3, Difficulty.EXPERT);
        // WinLine's numbers 1-8: columns left to right, rows bottom to top, "\" and "/"
        int[][][] lines = {
                { { 0, 0 }, { 1, 0 }, { 2, 0 } }, { { 0, 1 }, { 1, 1 }, { 2, 1 } },
                { { 0, 2 }, { 1, 2 }, { 2, 2 } }, { { 2, 0 }, { 2, 1 }, { 2, 2 } },
                { { 1, 0 }, { 1, 1 }, { 1, 2 } }, { { 0, 0 }, { 0, 1 }, { 0, 2 } },
                { { 0, 0 }, { 1, 1 }, { 2, 2 } }, { { 0, 2 }, { 1, 1 }, { 2, 0 } } };
        // assertWins clears the board first, so only line i is present when setMarkedWinLineID
        // records which line won, and its ID must be i + 1.
        for (int i = 0; i < lines.length; i++) {
            assertWins(game, lines[i], true);
            game.setMarkedWinLineID();
            assertEquals(i + 1, game.markWinID);
        }
        // Three cells that are not in one line, so no win.
        assertWins(game, new int[][] { { 0, 0 }, { 0, 1 }, { 1, 2 } }, false);
    }

    @Test
    public void hasWonFindsEachLineOfFiveOn9x9() {
        Game game = newGame(GameBoard.BOARD_9x9, Difficulty.EXPERT);
        // On 9x9 a win needs five; these are a row segment, a column, a "\" diagonal and a "/"
        // diagonal, and the last case has four in a row with a gap at (4,4), which is not a win.
        assertWins(game, new int[][] { { 4, 2 }, { 4, 3 }, { 4, 4 }, { 4, 5 }, { 4, 6 } }, true);
        assertWins(game, new int[][] { { 0, 8 }, { 1, 8 }, { 2, 8 }, { 3, 8 }, { 4, 8 } }, true);
        assertWins(game, new int[][] { { 4, 4 }, { 5, 5 }, { 6, 6 }, { 7, 7 }, { 8, 8 } }, true);
        assertWins(game, new int[][] { { 0, 8 }, { 1, 7 }, { 2, 6 }, { 3, 5 }, { 4, 4 } }, true);
        assertWins(game, new int[][] { { 4, 0 }, { 4, 1 }, { 4, 2 }, { 4, 3 }, { 4, 5 } }, false);
    }

    /**
     * Puts CROSS on the cells of an empty board and checks hasWon and, on a win, the pattern.
     */
    private static void assertWins(Game game, int[][] cells, boolean won) {
        // Resetting first keeps cells from an earlier call out of both the win check and the
        // pattern.
        game.reset();
        char[] pattern = new char[Game.ROWS * Game.COLS];
        Arrays.fill(pattern, '0');
        for (int[] cell : cells) {
            game.cells[cell[0]][cell[1]].content = Seed.CROSS;
            // The pattern is row-major, one '0' or '1' per cell; on 3x3 the middle column
            // (0,1),(1,1),(2,1) gives "010010010".
            pattern[cell[0] * Game.COLS + cell[1]] = '1';
        }
        assertEquals(won, game.hasWon(Seed.CROSS));
        // A board holding only CROSS seeds must never count as a win for NOUGHT.
        assertFalse(game.hasWon(Seed.NOUGHT));
        if (won) {
            assertEquals(new String(pattern), game.getWinPattern());
        }
    }
}
