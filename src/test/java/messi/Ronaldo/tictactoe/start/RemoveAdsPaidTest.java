/*
 * Starts the app with PlayStoreBillingService.paid set, so the no-ads purchase is already owned at
 * start. It checks that the ads setting turns off, the no-ads icon leaves the menu scene and both
 * ad views are gone. The @After hook resets the static flag so it does not carry into other tests.
 */
package messi.Ronaldo.tictactoe.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.vending.billing.PlayStoreBillingService;

import messi.Ronaldo.tictactoe.GameRunner;
import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsPaidTest {

    @After
    public void unpay() {
        PlayStoreBillingService.paid = false;
    }

    @Test
    public void ownedNoAdsRemovesAdsAtStart() throws Exception {
        PlayStoreBillingService.paid = true;
        GameRunner r = GameRunner.start();
        // The setting changes some time after start, so the test polls for it and then idles so
        // the UI can catch up.
        r.waitFor(() -> !Settings.GetInstance().isShowAds());
        r.idle(100);
        assertFalse(RemoveAdsTest.noAdsIconShown(r.scene()));
        assertNull(r.activity.findViewById(R.id.ad_native_main_menu));
        assertNull(r.activity.findViewById(R.id.ad_bottom_banner));
    }
}
