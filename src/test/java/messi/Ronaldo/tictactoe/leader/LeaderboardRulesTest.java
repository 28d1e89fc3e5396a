/*
 * Tests leaderboard rules without an Android runner. LeaderboardStats must sort by board first and
 * then difficulty, and name itself as "N x N Difficulty". LeaderboardScore must keep a separate
 * score for each board and difficulty, read back for the current Settings, and sum all of them
 * into a total.
 */
package messi.Ronaldo.tictactoe.leader;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;
import messi.Ronaldo.tictactoe.utils.Settings.GameBoard;

import org.junit.Test;

/** LeaderboardStats' names and order, and LeaderboardScore's sums. */
public class LeaderboardRulesTest {

    private static LeaderboardStats stats(GameBoard board, Difficulty difficulty) {
        // The three counts are zero because only the board and difficulty matter to naming and
        // ordering.
        return new LeaderboardStats(board, difficulty, 0, 0, 0);
    }

    @Test
    public void statsAreNamedAndOrderedByBoardThenDifficulty() {
        List<LeaderboardStats> list = new ArrayList<>(Arrays.asList(stats(GameBoard.BOARD_9x9, Difficulty.EASY),
                stats(GameBoard.BOARD_5x5, Difficulty.EXPERT), stats(GameBoard.BOARD_3x3, Difficulty.MEDIUM),
                stats(GameBoard.BOARD_5x5, Difficulty.EASY), stats(GameBoard.BOARD_3x3, Difficulty.EASY)));
        // The input is out of order on purpose, so the sort alone must produce the expected
        // sequence.
        Collections.sort(list);
        StringBuilder names = new StringBuilder();
        for (LeaderboardStats s : list)
            names.append(s.getBoardName()).append(", ");
        assertEquals("3 x 3 Easy, 3 x 3 Medium, 5 x 5 Easy, 5 x 5 Expert, 9 x 9 Easy, ", names.toString());
        // Stats with the same board and difficulty compare as equal.
        assertEquals(0, stats(GameBoard.BOARD_4x4, Difficulty.MEDIUM).compareTo(stats(GameBoard.BOARD_4x4, Difficulty.MEDIUM)));
    }

    @Test
    public void scoresAddPerBoardAndToTheTotal() {
        LeaderboardScore score = LeaderboardScore.GetInstance();
        // init is called first so the sums do not carry scores from another test through the
        // singleton.
        score.init();
        Settings.GetInstance().setGameBoard(GameBoard.BOARD_4x4);
        Settings.GetInstance().setDifficulty(Difficulty.EXPERT);
        // On 4x4 Expert, a win and then a tie add up to 3.
        score.setScore(LeaderboardScore.Result.WIN);
        score.setScore(LeaderboardScore.Result.TIE);
        assertEquals(3, score.getScore());
        // Switching to 3x3 (still Expert) reads a separate score, so one loss gives -1 there, not
        // 3 - 1; the total adds both boards: 3 + (-1) = 2.
        Settings.GetInstance().setGameBoard(GameBoard.BOARD_3x3);
        score.setScore(LeaderboardScore.Result.LOSS);
        assertEquals(-1, score.getScore());
        assertEquals(2, score.getTotalScore());
    }
}
