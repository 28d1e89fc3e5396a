/*
 * Singleton wrapper around one AdMob interstitial ad, checked against Settings.isShowAds at every
 * entry point. initAd stores the activity, creates the interstitial with its unit id and a
 * listener, and requests the first load. Until initAd has run, interstitial stays null, so load
 * and show do nothing. loadAd, showAd and showAdmob post their work to the UI thread of the
 * activity held by ResourcesManager, not the one stored here. showAd delegates to showAdmob, which
 * shows a loaded ad or otherwise requests a load first.
 */
package messi.Ronaldo.tictactoe.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;

import org.andengine.util.debug.Debug;

public class FullScreenAd{

    private InterstitialAd interstitial;
    private boolean isInMobiLoaded;
    /**
     * Set by initAd. The UI-thread calls in this class use ResourcesManager's activity instead.
     */
    private Activity activity;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FullScreenAd instance = new FullScreenAd();

    private FullScreenAd() {

    }

    public static FullScreenAd getInstance() { return instance; }

    public void initAd(Activity activity) {
        this.activity = activity;

        if(Settings.GetInstance().isShowAds()) {

            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(activity.getString(R.string.id_ad_admob_interstitial));
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Debug.i("admob interstitial " + "onAdLoaded");
                }

                @Override
                public void onAdClosed() {
                    Debug.i("admob interstitial " + "onAdClosed");
                    // Reloads after each close so that the next showAdmob call can find a loaded
                    // ad. Load failures are only logged, with no retry.
                    loadAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Debug.i("admob interstitial " + "onAdFailedToLoad");
                }
            });

            loadAd();
        }
    }

    /**
     * A null activity in ResourcesManager surfaces here as the declared NullPointerException.
     */
    public void loadAd() throws NullPointerException {
        if (Settings.GetInstance().isShowAds())
            ResourcesManager.GetInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Skips the request when an ad is already loaded, and does nothing before
                    // initAd has created the interstitial.
                    if (interstitial != null && !interstitial.isLoaded())
                        interstitial.loadAd(adRequest);
                }
            });

    }

    public void showAd(final boolean isBackToMenu) throws NullPointerException {
        if ( Settings.GetInstance().isShowAds()) {
            ResourcesManager.GetInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Debug.i("isBackToMenu = " + isBackToMenu);

                        showAdmob();

                    }catch (Exception e) {
                        Debug.e("FullScreenAd, show ad :  " +e.getMessage());
                        // If the first attempt throws, showAdmob is called once more from the
                        // catch.
                        showAdmob();
                    }

                }
            });
        }
    }

    public void showAdmob(){
        if (Settings.GetInstance().isShowAds())
            ResourcesManager.GetInstance().activity.runOnUiThread(new Runnable() {

                @Override

                public void run() {
                    try {
                        if (interstitial != null) {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {
                                // Not loaded yet, so a load is requested first. Any exception from
                                // show() is caught and logged below.
                                loadAd();
                                interstitial.show();
                            }
                        }
                    }catch (Exception e) {
                        Debug.e("FullScreenAd, show ad :  " +e.getMessage());
                    }
                }
            });
    }
}
