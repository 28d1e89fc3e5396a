/*
 * Singleton that keeps running leaderboard points for each board size and difficulty, plus a
 * "global" sum. init seeds every key with zero. setScore adds a Result's value to the key for the
 * current Settings board and difficulty, and to the global sum. Keys are built from the Settings
 * enums' toString, so they must match the "BOARD_NxN_DIFFICULTY" pattern that init writes.
 */
package messi.Ronaldo.tictactoe.leader;

import java.util.HashMap;
import java.util.Map;

import messi.Ronaldo.tictactoe.utils.Settings;

public class LeaderboardScore {

    private static LeaderboardScore INSTANCE = new LeaderboardScore();

    public static LeaderboardScore GetInstance() {
        return INSTANCE;
    }

    private Map<String, Integer> scoreMap;
    /**
     * Stored on its own; setScore and getTotalScore neither read nor update it.
     */
    private int total;

    public void init() {
        scoreMap = new HashMap<>();
        scoreMap.put("global", 0);
        // Seeds sizes 3 to 10 with EASY, MEDIUM and EXPERT, giving 24 keys plus "global".
        for (int i = 3; i <= 10; i++) {
            scoreMap.put("BOARD_" + i + "x" + i + "_EASY", 0);
            scoreMap.put("BOARD_" + i + "x" + i + "_MEDIUM", 0);
            scoreMap.put("BOARD_" + i + "x" + i + "_EXPERT", 0);
        }
    }

    public LeaderboardScore() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setScore(Result result) {
        if (scoreMap == null) scoreMap = new HashMap<>();
        final String currentBoard = Settings.GetInstance().getGameBoard().toString();
        final String currentDifficulty = Settings.GetInstance().getDifficulty().toString();
        // The value is unboxed, so init must have seeded this key first; a missing key throws
        // NullPointerException. Example: on 3x3 EASY a win takes the key from 0 to 2 and global
        // from 0 to 2; a later loss takes both to 1.
        int score = scoreMap.get(currentBoard + "_" + currentDifficulty);
        score += result.getValue();
        scoreMap.put(currentBoard + "_" + currentDifficulty, score);
        score = scoreMap.get("global");
        score += result.getValue();
        scoreMap.put("global", score);
    }

    public int getScore() {
        int score = 0;
        final String currentBoard = Settings.GetInstance().getGameBoard().toString();
        final String currentDifficulty = Settings.GetInstance().getDifficulty().toString();
        if (scoreMap != null)
            score = scoreMap.get(currentBoard + "_" + currentDifficulty);
        return score;
    }

    public int getTotalScore() {
        int score = 0;
        if (scoreMap != null)
            score = scoreMap.get("global");
        return score;
    }

    /**
     * Points added per game: a win is worth twice a tie, and a loss subtracts one.
     */
    public enum Result {
        WIN(2),
        TIE(1),
        LOSS(-1);

        Result(int val) {
            this.val = val;
        }

        private int val;

        public int getValue() {
            return val;
        }
    }

    /**
     * Returns the live map, so changes made by callers affect the stored scores.
     */
    public Map<String, Integer> getScoreMap() {
        if (scoreMap == null)
            scoreMap = new HashMap<>();
        return scoreMap;
    }
}
