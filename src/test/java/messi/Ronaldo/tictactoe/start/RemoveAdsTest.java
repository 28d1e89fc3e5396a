/*
 * Runs the no-ads purchase from the menu twice. A cancelled result must show the restart error and
 * keep the ads, the icon and the native ad. A successful result must show the thank-you message,
 * remove the icon and both ad views, and store showAds as false. Each purchase starts with a tap
 * on the icon and is detected as a new intent-sender request, whose request code is sent back
 * through callOnActivityResult.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    private GameRunner r;

    /**
     * Scans only the scene's direct children, matching by texture identity against the no-ads icon
     * texture; RemoveAdsPaidTest reuses it.
     */
    static boolean noAdsIconShown(IEntity scene) {
        for (int i = 0; i < scene.getChildCount(); i++)
            if (scene.getChildByIndex(i) instanceof Sprite && ((Sprite) scene.getChildByIndex(i))
                    .getTextureRegion() == ResourcesManager.GetInstance().menuNoAdsIconTexture)
                return true;
        return false;
    }

    /**
     * Taps the icon and waits until the last intent-sender request differs by identity from last;
     * pass null for the first tap.
     */
    private ShadowActivity.IntentSenderRequest tapNoAds(ShadowActivity.IntentSenderRequest last)
            throws InterruptedException {
        r.tapAt(46, 754);
        r.waitFor(() -> shadowOf(r.activity).getLastIntentSenderRequest() != last);
        return shadowOf(r.activity).getLastIntentSenderRequest();
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void cancelledPurchaseKeepsAdsAndPaidPurchaseRemovesThem() throws Exception {
        r = GameRunner.start();
        // Lets start-up work run before the first icon tap.
        r.idle(300);
        ShadowActivity.IntentSenderRequest req = tapNoAds(null);
        shadowOf(r.activity).callOnActivityResult(req.requestCode, Activity.RESULT_CANCELED, null);
        r.idle(100);
        assertEquals(r.activity.getString(R.string.error_restart), dialogMessage());
        assertTrue(Settings.GetInstance().isShowAds());
        assertTrue(noAdsIconShown(r.scene()));
        assertNotNull(r.activity.findViewById(R.id.ad_native_main_menu));

        req = tapNoAds(req);
        // The result carries response code 0 and purchase data naming the no_ads product.
        Intent bought = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"no_ads\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
        shadowOf(r.activity).callOnActivityResult(req.requestCode, Activity.RESULT_OK, bought);
        r.idle(100);
        assertEquals(r.activity.getString(R.string.remove_ads_thank_you_message), dialogMessage());
        assertFalse(noAdsIconShown(r.scene()));
        assertNull(r.activity.findViewById(R.id.ad_native_main_menu));
        assertNull(r.activity.findViewById(R.id.ad_bottom_banner));
        // The default is true, so only a saved false passes.
        assertFalse(r.activity.getSharedPreferences(Settings.GetInstance().SETTINGS_FILE, 0)
                .getBoolean("showAds", true));
    }
}
