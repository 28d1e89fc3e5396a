/*
 * Records every finished game as a row in the StatsHistory table and turns those rows and some
 * in-memory counters into achievement unlocks and leaderboard results, all through the activity
 * held by ResourcesManager. During a game, onStartGame, onPauseGame and onResumeGame add up the
 * time actually played, and onFinishGame writes one row, updates the counters, checks achievements
 * and reports the result. onLoad rebuilds the counters from the table and from shared preferences,
 * and onSave stores the one counter that has no table source. Each query method opens its own
 * database helper and closes it before returning.
 */
package messi.Ronaldo.tictactoe.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;
import java.util.Map;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.leader.LeaderboardScore;
import messi.Ronaldo.tictactoe.leader.LeaderboardStats;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;

import org.andengine.util.debug.Debug;

public final class StatsManager {

    /**
     * Created eagerly when the class loads; GetInstance returns this same object, so the counters
     * and timing fields below are shared by every caller.
     */
    public static StatsManager instance = new StatsManager();

    /**
     * Limits for the achievement checks: the lord increment runs while total wins are at most 20,
     * sensei and unbeatable need exact counts, and time leader and strategian need a minimum
     * count.
     */
    private final int TOTAL_WINS_ALL_BOARDS = 20;
    private final int SEQUENCE_WINS_IN_EXPERT = 20;
    private final int TOTAL_WINS_IN_EXPERT = 100;
    private final int MIN_WINS_AND_TIES = 50;
    private final int MIN_WINS_IN_EXP_AND_MED = 30;

    /**
     * Persisted only through shared preferences (onLoad/onSave), because a winning streak cannot
     * be rebuilt from the aggregate queries below.
     */
    private int sequenceWinsInExpert = 0;
    /**
     * These four counters are rebuilt from StatsHistory in onLoad and then bumped by onFinishGame,
     * so onLoad must run first or achievement thresholds are checked against counts starting at
     * zero.
     */
    private int totalWinsInExpert = 0;
    private int totalWinsAndTiesInExpMed = 0;
    private int totalWinsInExpMed = 0;
    private int totalWinsAllBoards = 0;

    /**
     * Start of the current running segment; it is moved forward on every resume, so it is not the
     * game's start time.
     */
    private long startGameMillisec;
    private long finishGameMillisec;
    /**
     * Sum of closed segments; each pause and the finish add the time since the last start or
     * resume, e.g. start 1000, pause 4000, resume 10000, finish 12000 gives 3000 + 2000 = 5000.
     */
    private long playedTimeMillisec;
    /**
     * Kept apart from startGameMillisec so the stored startDateTime is the real beginning of the
     * game even after resumes.
     */
    private long firstStartGameMillisec;

    /**
     * Makes onFinishGame write at most one row per game; only reset, called from onStartGame,
     * clears it.
     */
    private boolean isAlreadySaved;

    private StatsManager() {}

    public static StatsManager GetInstance() {
        return instance;
    }

    /**
     * Clears only the per-game timing and the saved flag; the win counters survive across games.
     */
    private void reset() {
        startGameMillisec = 0;
        finishGameMillisec = 0;
        playedTimeMillisec = 0;
        firstStartGameMillisec = 0;
        isAlreadySaved = false;
    }

    /**
     * Must be called before onFinishGame for each game, otherwise the saved flag stays set from
     * the previous game and the finish is ignored.
     */
    public void onStartGame() {
        reset();
        startGameMillisec = System.currentTimeMillis();
        firstStartGameMillisec = startGameMillisec;
    }

    /**
     * Expects calls to alternate with onResumeGame; the elapsed segment is closed here and a new
     * one is opened by onResumeGame.
     */
    public void onPauseGame() {
        playedTimeMillisec += System.currentTimeMillis() - startGameMillisec;
    }

    public void onResumeGame() {
        startGameMillisec = System.currentTimeMillis();
    }

    // result: 1 = win, 0 = tie, 2 = loss
    public void onFinishGame(boolean isGameExit, int result,  int totalSteps){
        // A second finish for the same game, e.g. both a result screen and an exit, returns here
        // without touching counters, the table or the leaderboard.
        if (!isAlreadySaved) {
            finishGameMillisec = System.currentTimeMillis();
            // Closes the last running segment so playTime covers every unpaused interval.
            playedTimeMillisec += finishGameMillisec - startGameMillisec;

            if (result == 1) {
                totalWinsAllBoards++;
            }

            // In Expert a win raises all four counters and extends the streak; a tie or loss
            // breaks the streak to 0 but leaves the totals alone, e.g. streak 19 then a tie gives
            // 0, not 19.
            if (Settings.GetInstance().getDifficulty() == Settings.Difficulty.EXPERT) {
                if (result == 1) {
                    totalWinsInExpert++;
                    totalWinsInExpMed++;
                    totalWinsAndTiesInExpMed++;
                    sequenceWinsInExpert++;

                } else {
                    sequenceWinsInExpert = 0;
                }
            }

            // Medium wins raise both counters, Medium ties only the wins-and-ties one, as in the
            // database rebuild.
            if (Settings.GetInstance().getDifficulty() == Settings.Difficulty.MEDIUM && (result == 1 || result == 0)) {
                   if (result == 1) totalWinsInExpMed++;
                   totalWinsAndTiesInExpMed++;
            }

            // A writable database is needed for the insert; the helper is closed in the finally
            // block whether or not the insert works.
            MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            try {
                // Board and difficulty are stored as their toString values, and the readers below
                // turn them back with valueOf, so these strings must stay enum constant names.
                values.put("boardSize", Settings.GetInstance().getGameBoard().toString());
                values.put("diffLvl", Settings.GetInstance().getDifficulty().toString());
                values.put("totalSteps", totalSteps);
                values.put("result", result);
                values.put("totalSteps", totalSteps);
                // startDateTime is the first start of the game and finishDateTime the moment of
                // finishing, while playTime excludes pauses, so finish minus start can exceed
                // playTime.
                values.put("startDateTime", firstStartGameMillisec);
                values.put("finishDateTime", finishGameMillisec);
                values.put("playTime", playedTimeMillisec);

                // SQLiteDatabase.insert reports a failed insert by returning -1 instead of
                // throwing, so that case is not caught here.
                db.insert("StatsHistory", null, values);
            } catch (SQLiteException e) {
                Debug.e(e);
            } finally {
                dbHelper.close();
                db.close();
            }
            // Set after the write attempt, before achievements and the leaderboard, so the
            // in-memory counters already changed above stay counted even if the row was not
            // stored.
            isAlreadySaved = true;
            // Runs after the insert because the time leader, strategian and conqueror checks query
            // StatsHistory and so include the game just saved.
            unlockAchievementsIfAvailable(result);

            LeaderboardScore.Result leaderboardResult = null;
            // Only the codes 1, 0 and 2 are mapped; any other result leaves leaderboardResult null
            // and nothing is reported.
            switch (result) {
                case 1:
                    leaderboardResult = LeaderboardScore.Result.WIN;
                    break;
                case 0:
                    leaderboardResult = LeaderboardScore.Result.TIE;
                    break;
                case 2:
                    leaderboardResult = LeaderboardScore.Result.LOSS;
                    break;
            }

            if (leaderboardResult != null) {
                ResourcesManager.GetInstance().activity.setLeaderboardScore(leaderboardResult);
            }
        }
    }

    /**
     * Called once per saved game with the counters already updated, so equality checks fire on the
     * game that reaches the exact count: the 100th Expert win unlocks sensei, the 101st does not.
     */
    private void unlockAchievementsIfAvailable(int result) {
        // Increments the incremental lord achievement by one on each win up to the 20th overall,
        // e.g. the 20th win increments it and the 21st, with totalWinsAllBoards at 21, does not.
        if (totalWinsAllBoards <= TOTAL_WINS_ALL_BOARDS && result == 1) {
            Debug.i(" unlockAchievementsIfAvailable lord ");
            ResourcesManager.GetInstance().activity.incrementAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_lord), 1);
        }

        if (totalWinsInExpert == TOTAL_WINS_IN_EXPERT) {
            ResourcesManager.GetInstance().activity.unlockAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_sensei));
        }

        // Fires when the Expert streak reaches exactly 20; a longer streak passes this value only
        // once.
        if (sequenceWinsInExpert == SEQUENCE_WINS_IN_EXPERT) {
            ResourcesManager.GetInstance().activity.unlockAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_unbeatable));
        }

        // Counts 8x8 wins at any difficulty from the table and compares them with the number of
        // wins the 9x9 board needs to unlock.
        if (Settings.GetInstance().getGameBoard() == Settings.GameBoard.BOARD_8x8 &&
                getTotalWinsByBoard(Settings.GameBoard.BOARD_8x8) == Settings.GameBoard.BOARD_9x9.getWinsToUnlock()) {

            ResourcesManager.GetInstance().activity.unlockAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_conqueror));
        }

        // The already-unlocked test comes first, so the averaging query is skipped once the
        // achievement is held; it also needs at least 30 Medium or Expert wins and the current
        // game played on one of those levels.
        if (!isTimeLeaderUnlocked() && totalWinsInExpMed >= MIN_WINS_IN_EXP_AND_MED && isExpertOrMediumLvl()
                && isWinTimePassAvgWinTimeForAllBoards()) {
            ResourcesManager.GetInstance().activity.unlockAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_time_leader));
        }

        // Same pattern as time leader, but counting Medium and Expert wins plus ties against 50
        // and checking average steps rather than time.
        if (!isStrategianUnlocked() && totalWinsAndTiesInExpMed >= MIN_WINS_AND_TIES && isExpertOrMediumLvl()
                && isMinStepsPassAvgStepsForAllBoards()) {
            ResourcesManager.GetInstance().activity.unlockAchievement(ResourcesManager.GetInstance().activity
                            .getString(R.string.achievement_strategian));
        }
    }

    /**
     * Asks the activity by the achievement's string resource, so the answer comes from the
     * activity's achievement state, not from this class.
     */
    private boolean isTimeLeaderUnlocked() {
        return ResourcesManager.GetInstance().activity.getAchievementUnlocked(
                ResourcesManager.GetInstance().activity.getString(R.string.achievement_time_leader));
    }

    private boolean isStrategianUnlocked() {
        return ResourcesManager.GetInstance().activity.getAchievementUnlocked(
                ResourcesManager.GetInstance().activity.getString(R.string.achievement_strategian));

    }

    private boolean isExpertOrMediumLvl(){
       return Settings.GetInstance().getDifficulty() == Settings.Difficulty.EXPERT ||
       Settings.GetInstance().getDifficulty() == Settings.Difficulty.MEDIUM;
    }

    /**
     * Averages playTime of Medium and Expert wins per board and passes only if each board's
     * average is at most its BestWinTime, e.g. a 5x5 average of 5000 passes against 5600 and 6000
     * fails; a query error leaves the result false.
     */
    private boolean isWinTimePassAvgWinTimeForAllBoards() {

        int avg;
        String board;
        boolean result = false;
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        try {

            // Level values are bound as arguments; only the fixed column and table names are
            // concatenated.
            String querySelect = "SELECT AVG(" + "playTime" + "), " + "boardSize" + " FROM "
                                + "StatsHistory" + " WHERE " + "result" + " = 1  AND (" +
                                "diffLvl" + " = ? OR " + "diffLvl" +
                                " = ?) GROUP BY " + "boardSize";

            cursor = db.rawQuery(querySelect, new String[] {
                    Settings.Difficulty.MEDIUM.toString(), Settings.Difficulty.EXPERT.toString()});

            // passes when no board's average win time exceeds its best win time
            boolean passed = true;
            // With no matching rows the loop never runs and passed stays true, so an empty history
            // passes.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    avg = cursor.getInt(0);
                    board = cursor.getString(1);
                    // valueOf throws IllegalArgumentException for a name that is not a BestWinTime
                    // constant, and only SQLiteException is caught here.
                    BestWinTime bestWinTime = BestWinTime.valueOf(board);
                    if(avg > bestWinTime.getWinTimeMillisec()) {
                        passed = false;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            result = passed;
        } catch (SQLiteException e) {
            Debug.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }

        Debug.i("Stats isWinTimePassAvgWinTimeForAllBoards = " + result);
        return result;
    }

    /**
     * Averages totalSteps of Medium and Expert wins and ties per board and passes only if each
     * average is at most twice the board's getSize() plus 2, e.g. 8 when getSize() is 3.
     */
    private boolean isMinStepsPassAvgStepsForAllBoards() {
        int avg;
        String board;
        boolean result = false;
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        try {
            String querySelect = "SELECT AVG(" + "totalSteps" + "), " + "boardSize" + " FROM "
                    + "StatsHistory" + " WHERE (" + "result" + " = 1 OR " +
                    "result" + " = 0) AND (" +
                    "diffLvl" + " = ? OR " + "diffLvl" +
                    " = ?) GROUP BY " + "boardSize";

            cursor = db.rawQuery(querySelect, new String[] {
                    Settings.Difficulty.MEDIUM.toString(), Settings.Difficulty.EXPERT.toString()});

            // passes when no board's average step count exceeds size * 2 + 2
            boolean passed = true;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The float average is truncated, so 8.9 becomes 8 and still passes a limit of
                    // 8.
                    avg = (int)cursor.getFloat(0);
                    board = cursor.getString(1);
                    Settings.GameBoard gameBoard = Settings.GameBoard.valueOf(board);
                    if(avg > gameBoard.getSize() * 2 + 2) {
                        passed = false;
                        break;
                    }

                } while (cursor.moveToNext());
            }
            result = passed;
        } catch (SQLiteException e) {
            Debug.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }

        Debug.i("Stats isMinStepsPassAvgStepsForAllBoards = " + result);
        return result;
    }

    /**
     * A null level selects the query without a difficulty filter, so this counts wins on the board
     * at every difficulty.
     */
    public int getTotalWinsByBoard(Settings.GameBoard gameBoard) {
        return getTotalWinsByBoardAndLvl(gameBoard, null);
    }

    /**
     * Returns 0 when the query fails; the count only reads the table and, unlike the getters
     * below, leaves the fields unchanged.
     */
    public int getTotalWinsByBoardAndLvl(Settings.GameBoard gameBoard, Settings.Difficulty lvl) {
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int result = 0;

        Cursor cursor = null;
        try {
            if (lvl != null) {
                String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory"
                        + " WHERE " + "diffLvl" + " = ? AND " + "boardSize"
                        + " = ? AND " + "result" + " = 1";

                cursor = db.rawQuery(querySelect, new String[]{lvl.toString(), gameBoard.toString()});
            } else {
                String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory"
                        + " WHERE " + "boardSize"
                        + " = ? AND " + "result" + " = 1";

                cursor = db.rawQuery(querySelect, new String[]{gameBoard.toString()});
            }
            // COUNT(*) always yields one row, so moveToFirst fails only when there is no cursor.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            Debug.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }
        Debug.i("Stats getTotalWinsByBoardAndLvl = " + result + ", lvl " + lvl + ", board " + gameBoard.toString());
        return result;
    }

    /**
     * Also overwrites totalWinsAllBoards with the table count, or with 0 on a query error, so
     * calling it resets the in-memory counter.
     */
    public int getTotalWins() {
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory" + " WHERE " + "result" + " = 1";
            cursor = db.rawQuery(querySelect, null);
            if (cursor != null && cursor.moveToFirst()) {
                totalWinsAllBoards = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            Debug.e(e);
            totalWinsAllBoards = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }
        Debug.i("Stats totalWinsAllBoards = " + totalWinsAllBoards);
        return totalWinsAllBoards;
    }

    /**
     * Overwrites totalWinsInExpert with the count of Expert wins, or 0 on error.
     */
    public int getTotalWinsInExpert() {
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        Debug.i("Stats totalWinsInExpert 1");
        try {
            String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory"
                    + " WHERE " + "result" + " = 1 AND " + "diffLvl"
                    + " = ?";
            cursor = db.rawQuery(querySelect, new String[]{Settings.Difficulty.EXPERT.toString()});
            if (cursor != null && cursor.moveToFirst()) {
                totalWinsInExpert = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            Debug.e(e);
            totalWinsInExpert = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }
        Debug.i("Stats totalWinsInExpert = " + totalWinsInExpert);
        return totalWinsInExpert;
    }

    /**
     * Overwrites totalWinsInExpMed with wins on either level; the argument order does not matter
     * because the two conditions are joined by OR.
     */
    public int getTotalWinsInExpertMedium() {
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory"
                    + " WHERE " + "result" + " = 1 AND (" + "diffLvl"
                    + " = ? OR " + "diffLvl" + " = ?)";
            cursor = db.rawQuery(querySelect, new String[]{Settings.Difficulty.EXPERT.toString(),
                    Settings.Difficulty.MEDIUM.toString()});

            if (cursor != null && cursor.moveToFirst()) {
                totalWinsInExpMed = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            Debug.e(e);
            totalWinsInExpMed = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }
        Debug.i("Stats totalWinsInExpMed = " + totalWinsInExpMed);
        return totalWinsInExpMed;
    }

    /**
     * Overwrites totalWinsAndTiesInExpMed with Medium and Expert wins plus ties, the same rows
     * onFinishGame counts for that field.
     */
    public int getTotalWinsOrTies() {
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String querySelect = "SELECT COUNT(*) FROM " + "StatsHistory"
                    + " WHERE (" + "result" + " = 1 OR " + "result"
                    + " = 0) AND (" + "diffLvl" + " = ?"
                    + " OR " + "diffLvl" + " = ?)";
            cursor = db.rawQuery(querySelect, new String[]{Settings.Difficulty.EXPERT.toString(),
                    Settings.Difficulty.MEDIUM.toString()});

            if (cursor != null && cursor.moveToFirst()) {
                totalWinsAndTiesInExpMed = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            Debug.e(e);
            totalWinsAndTiesInExpMed = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            db.close();
        }
        Debug.i("Stats totalWinsAndTiesInExpMed = " + totalWinsAndTiesInExpMed);
        return totalWinsAndTiesInExpMed;
    }

    /**
     * Groups all games by board, difficulty and result, so each row carries one count, e.g.
     * (BOARD_3x3, EXPERT, 1, 5) sets 5 wins; rows for the same board name are merged through
     * addObject into the first object stored under that name.
     */
    public Map<String, LeaderboardStats> getLeaderboardStats(Activity activity) {

        Debug.i("getLeaderboardStats ResourcesManager.GetInstance().activity = " + ResourcesManager.GetInstance().activity);

        Map<String, LeaderboardStats> result = new HashMap<>();
        // Falls back to the given activity when ResourcesManager has none yet, so this can run
        // before the resources are set up.
        MySQLiteDB dbHelper = new MySQLiteDB(ResourcesManager.GetInstance().activity != null ? 
               ResourcesManager.GetInstance().activity : activity);

        SQLiteDatabase db = null;
        try {
            // If the database cannot be opened an empty map is returned at once, so callers get an
            // empty map rather than an exception.
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            Debug.e(e);
            return result;
        }

        Cursor cursor = null;
        try {

            String querySelect = "SELECT boardSize, diffLvl, result, COUNT(result) FROM " +
                    "StatsHistory" + " GROUP BY boardSize, diffLvl, result";

            cursor = db.rawQuery(querySelect, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LeaderboardStats leaderboardStats = new LeaderboardStats();
                    cursor.getString(0);
                    leaderboardStats.setBoard(Settings.GameBoard.valueOf(cursor.getString(0)));
                    leaderboardStats.setDifficulty(Settings.Difficulty.valueOf(cursor.getString(1)));

                    // Any result code other than 1, 0 or 2 leaves all three counts unset, yet the
                    // object is still stored or merged below.
                    switch (cursor.getInt(2)) {
                        case 1:
                            leaderboardStats.setWins(cursor.getInt(3));
                            break;
                        case 0:
                            leaderboardStats.setTies(cursor.getInt(3));
                            break;
                        case 2:
                            leaderboardStats.setLosses(cursor.getInt(3));
                            break;
                    }

                    LeaderboardStats curObject = result.get(leaderboardStats.getBoardName());
                    if (curObject != null) {
                        curObject.addObject(leaderboardStats);
                    } else {
                        result.put(leaderboardStats.getBoardName(), leaderboardStats);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            Debug.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
            // db is never null here because a failed open returned early above.
            db.close();
        }

        Debug.i("Stats getLeaderboardStats size = " + result.size());

        return result;

    }

    /**
     * Must run after ResourcesManager holds an activity, since every query and the preferences
     * lookup go through it, and before the first onFinishGame so counters start from stored
     * totals.
     */
    public void onLoad() {
        Debug.i("Stats onLoad");
        totalWinsInExpert = getTotalWinsInExpert();
        totalWinsAllBoards = getTotalWins();
        totalWinsAndTiesInExpMed = getTotalWinsOrTies();
        totalWinsInExpMed = getTotalWinsInExpertMedium();

        SharedPreferences preferences =
        ResourcesManager.GetInstance().activity.getSharedPreferences(
                 "TicTacToe_Challenge_Settings", Context.MODE_PRIVATE);
        // Defaults to 0 when no streak was ever saved.
        sequenceWinsInExpert = preferences.getInt("sequenceWinsInExpert", 0);
    }

    /**
     * Saves only the Expert streak because every other counter is rebuilt from the table; commit
     * writes synchronously and the save is skipped when no activity is set.
     */
    public void onSave() {
        Debug.i("Stats onSave");
        try {
            if( ResourcesManager.GetInstance().activity != null) {
                SharedPreferences preferences =
                        ResourcesManager.GetInstance().activity.getSharedPreferences(
                                "TicTacToe_Challenge_Settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sequenceWinsInExpert", sequenceWinsInExpert);
                editor.commit();
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /* Best win time in milliseconds */
     private enum BestWinTime {
        /**
         * Constant names must equal the boardSize strings stored in the table, since the win-time
         * check looks them up with valueOf; values are milliseconds, e.g. 4000 is four seconds.
         */
        BOARD_3x3(4000),
        BOARD_4x4(4000),
        BOARD_5x5(5600),
        BOARD_6x6(7000),
        BOARD_7x7(8500),
        BOARD_8x8(10000),
        BOARD_9x9(12000);

        private int winTimeMillisec;

        BestWinTime(int time) {
            winTimeMillisec = time;
        }

        public int getWinTimeMillisec() {
            return winTimeMillisec;
        }
    }
}
