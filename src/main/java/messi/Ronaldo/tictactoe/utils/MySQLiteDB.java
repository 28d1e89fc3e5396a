/*
 * SQLite helper for a version 1 database with a single table of per-game statistics. onCreate
 * builds that table from the column-name fields and logs any failure instead of rethrowing it.
 * onUpgrade has an empty body, so raising the version number leaves the schema unchanged.
 */
package messi.Ronaldo.tictactoe.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.andengine.util.debug.Debug;

public class MySQLiteDB extends SQLiteOpenHelper {

    public final String TABLE_STATS = "StatsHistory";
    public final String STATS_START_GAME_TIME = "startDateTime";
    public final String STATS_FINISH_GAME_TIME = "finishDateTime";
    public final String STATS_PLAYED_TIME = "playTime";
    public final String STATS_TOTAL_STEPS = "totalSteps";
    public final String STATS_BOARD_SIZE = "boardSize";
    public final String STATS_DIFF_LVL = "diffLvl";
    public final String STATS_RESULT = "result";

    public MySQLiteDB(Context context){
        // SQLiteOpenHelper calls onCreate only when this named database does not exist yet.
        super(context, "TicTacToe_Database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Debug.i("onCreate MySQLiteDB");
            // Rows are keyed by start time and finish time together, so inserting a second game
            // with the same pair breaks the primary key constraint.
            db.execSQL("CREATE TABLE " + TABLE_STATS +"("
                    + STATS_BOARD_SIZE + " string, "
                    + STATS_DIFF_LVL + " string, "
                    + STATS_START_GAME_TIME  + " integer, "
                    + STATS_FINISH_GAME_TIME + " integer, "
                    + STATS_PLAYED_TIME + " integer, "
                    + STATS_TOTAL_STEPS + " integer, "
                    + STATS_RESULT + " integer, PRIMARY KEY(" + STATS_START_GAME_TIME + ", " + STATS_FINISH_GAME_TIME + ")" +");");
        }
        catch (Exception e){
            Debug.e(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
