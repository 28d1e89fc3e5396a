/*
 * Launches GameActivity under Robolectric as a device would, with a billing service bound, lets it
 * settle, then prints the current scene type, every Text in the scene tree and the number of touch
 * areas. It makes no assertions: it fails only if startup throws or no scene exists when printing.
 */
package messi.Ronaldo.tictactoe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;

import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.start.GameActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as its host does and prints what the main menu shows. Run it with
 * mvn -B -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // On a device the Play Store hands in its billing service when the game binds it.
        Application app = RuntimeEnvironment.getApplication();
        // Without this registration, a bindService call for the billing intent would have no
        // service to connect to.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "PlayStoreBillingService"),
                new PlayStoreBillingService(app));

        // Drives the full lifecycle through create, start, resume and visible, so the engine
        // begins loading the menu.
        Robolectric.buildActivity(GameActivity.class).create().start().resume().visible().get();
        // A fixed wait of twenty 50ms rounds, about one second, with the main looper drained each
        // time; a slower start could print an earlier scene.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        Scene menu = SceneManager.GetInstance().getCurrentScene();
        System.out.println("Main menu (" + SceneManager.GetInstance().getCurrentSceneType() + "):");
        print(menu);
        System.out.println("Touch areas: " + menu.getTouchAreas().size());
    }

    /**
     * Depth-first in child index order, so a parent's text prints before those of its children.
     */
    private static void print(IEntity entity) {
        if (entity instanceof Text) {
            System.out.println("  Text: " + ((Text) entity).getText());
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            print(entity.getChildByIndex(i));
        }
    }
}
