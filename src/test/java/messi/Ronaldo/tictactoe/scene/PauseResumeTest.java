/*
 * Checks that pausing the activity during a game stops its music and leaves the paused time out of
 * the recorded play time. Each lifecycle step is bracketed by two clock readings. After Back ends
 * the game, the stored playTime must lie between the shortest and longest time the game can have
 * been running.
 */
package messi.Ronaldo.tictactoe.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.utils.MySQLiteDB;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: pausing the activity pauses a running game's music and play time; resuming restarts both. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

    @Test
    public void pauseStopsMusicAndPlayTime() throws Exception {
        GameRunner r = GameRunner.start();
        r.tap(r.text(r.activity.getString(R.string.menu_one_player)));
        long beforePlay = System.currentTimeMillis();
        r.tap(r.text(r.activity.getString(R.string.game_start)));
        long afterPlay = System.currentTimeMillis();
        // The music object is private to SoundManager, so it is read by reflection.
        Music music = (Music) GameRunner.field(SoundManager.GetInstance(), "mMusic");
        assertTrue(music.isPlaying());
        r.idle(500);

        long beforePause = System.currentTimeMillis();
        r.controller.pause();
        long afterPause = System.currentTimeMillis();
        assertFalse(music.isPlaying());
        // If this 1.5s pause were counted, played would exceed the upper bound below.
        Thread.sleep(1500);
        long beforeResume = System.currentTimeMillis();
        r.controller.resume();
        long afterResume = System.currentTimeMillis();
        assertTrue(music.isPlaying());

        r.idle(300);
        long beforeBack = System.currentTimeMillis();
        r.backKey();
        long afterBack = System.currentTimeMillis();
        // Try-with-resources closes both the cursor and the database helper.
        try (MySQLiteDB db = new MySQLiteDB(r.activity);
                Cursor c = db.getReadableDatabase().rawQuery("SELECT playTime FROM StatsHistory", null)) {
            assertTrue(c.moveToFirst());
            long played = c.getLong(0);
            // For example, with play starting at 1000ms, pause at 1600ms, resume at 3100ms and
            // Back at 4000ms, the lower bound is 600 + 900 = 1500ms, while the wall time between
            // play and Back is 3000ms.
            assertTrue(played >= (beforePause - afterPlay) + (beforeBack - afterResume));
            assertTrue(played <= (afterPause - beforePlay) + (afterBack - beforeResume));
        }
    }
}
