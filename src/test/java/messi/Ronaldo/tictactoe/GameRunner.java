package messi.Ronaldo.tictactoe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.start.GameActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts GameActivity as its host does and drives it as a user would, through the
 * render surface view, with bounded waits for the engine's update thread.
 */
public final class GameRunner {

    public ActivityController<GameActivity> controller;
    public GameActivity activity;

    /** Registers the billing stand-in, as the Play Store would, then starts GameActivity. */
    public static GameRunner start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayStoreBillingService"),
                new PlayStoreBillingService(app));
        GameRunner runner = new GameRunner();
        runner.controller = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible();
        runner.activity = runner.controller.get();
        runner.waitFor(() -> SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU
                && SceneManager.GetInstance().getCurrentScene() != null);
        runner.idle(300);
        return runner;
    }

    public Scene scene() {
        return SceneManager.GetInstance().getCurrentScene();
    }

    /** Runs the main looper and lets the update thread step for the given time. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Waits until the update thread has run everything queued before this call. */
    public void sync() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUpdateThread(latch::countDown);
        long end = System.currentTimeMillis() + 10000;
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            assertTrue("update thread stalled", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the centre of the entity through the render surface view, as a finger would. */
    public void tap(IEntity entity) throws InterruptedException {
        float[] p = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
        tapAt(p[0], p[1]);
    }

    /** Taps a point given in scene coordinates (480x800, y up). */
    public void tapAt(float x, float y) throws InterruptedException {
        View view = activity.findViewById(R.id.game_rendersurfaceview);
        float vx = x * view.getWidth() / 480f;
        float vy = (800f - y) * view.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        sync();
    }

    public Text text(String content) {
        return text(scene(), content);
    }

    /** The first Text in the tree under root that shows the given text, or null. */
    public static Text text(IEntity root, String content) {
        if (root instanceof Text && content.contentEquals(((Text) root).getText())) {
            return (Text) root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            Text found = text(root.getChildByIndex(i), content);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void backKey() throws InterruptedException {
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        sync();
    }

    /** The player's score on the leaderboard as Play Games holds it, or null; needs a connected client. */
    public Long playGamesScore(String leaderboardId) {
        final Long[] out = new Long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(activity.googleApiClient, leaderboardId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(res -> out[0] = res.getScore() == null ? null : res.getScore().getRawScore());
        idle(0);
        return out[0];
    }

    /** The achievement as Play Games holds it, or null; needs a connected client. */
    public Achievement playGamesAchievement(String id) {
        final Achievement[] out = new Achievement[1];
        Games.Achievements.load(activity.googleApiClient, false).setResultCallback(res -> {
            for (Achievement a : res.getAchievements())
                if (a.getAchievementId().equals(id))
                    out[0] = a;
        });
        idle(0);
        return out[0];
    }

    /** The value of a private field, for state the game keeps to itself. */
    public static Object field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
