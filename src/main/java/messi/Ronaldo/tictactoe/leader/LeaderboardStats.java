/*
 * Win, tie and loss counts for one board and difficulty. The WINS/TIES/LOSSES constants are also
 * the keys of the adapter's child maps. getBoardName builds the group title that the leaderboard
 * adapter later parses back into a resource key. compareTo sorts entries by board and then by
 * difficulty.
 */
package messi.Ronaldo.tictactoe.leader;

import android.support.annotation.NonNull;

import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.util.debug.Debug;

public class LeaderboardStats implements Comparable<LeaderboardStats> {

    private Settings.GameBoard board;
    private Settings.Difficulty difficulty;
    private int wins, ties, losses;
    /**
     * These keys must match the entries in the adapter's childFrom array.
     */
    public static final String WINS = "wins";
    public static final String TIES = "ties";
    public static final String LOSSES = "losses";

    public LeaderboardStats() {
    }

    public LeaderboardStats(Settings.GameBoard board, Settings.Difficulty difficulty, int wins, int ties, int losses) {
        this.board = board;
        this.difficulty = difficulty;
        this.wins = wins;
        this.ties = ties;
        this.losses = losses;
    }

    /**
     * Adds the other object's counts into this one; board and difficulty stay unchanged.
     */
    public void addObject(LeaderboardStats stats) {
        wins += stats.wins;
        ties += stats.ties;
        losses += stats.losses;
    }

    public Settings.GameBoard getBoard() {
        return board;
    }

    public void setBoard(Settings.GameBoard board) {
        this.board = board;
    }

    public Settings.Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Settings.Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getTies() {
        return ties;
    }

    public void setTies(int ties) {
        this.ties = ties;
    }

    public int getLosses() {
        return losses;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public String getBoardName() {
        String str = "X";
        try {
            // For example, "BOARD_4x4" splits on "x" into "BOARD_4" and "4", giving "4". If this
            // fails, "X" is used and the error is logged.
            str = board.toString().split("x")[1];
        } catch (Exception e) {
            Debug.e(e);
        }
        // The format "N x N <name>" is what the adapter's button splits on " x " and on a space,
        // so changing it breaks the leaderboard lookup.
        return str + " x " + str + " " + difficulty.getTranslatedName();
    }

    // Orders by board size first, then by difficulty
    @Override
    public int compareTo(@NonNull LeaderboardStats comp) {
        // Compares by enum ordinals. Example: board ordinal 1 with difficulty 2 against board 1
        // with difficulty 0 gives 1, and board 0 against board 1 gives -1 whatever the difficulty.
        int result = 1;
        int currentBoard = board.ordinal();
        int compBoard = comp.getBoard().ordinal();
        int currentDifficulty = difficulty.ordinal();
        int compDifficulty = comp.getDifficulty().ordinal();
        if (currentBoard <= compBoard) {
            if (currentBoard == compBoard)
                if (currentDifficulty <= compDifficulty)
                    result = currentDifficulty == compDifficulty ? 0 : -1;
                else
                    result = 1;
            else
                result = -1;
        }
        return result;
    }
}
