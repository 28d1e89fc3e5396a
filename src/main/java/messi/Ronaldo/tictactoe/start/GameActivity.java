/*
 * Runs a portrait tic-tac-toe game on the AndEngine lifecycle and wraps it with bottom-screen ads,
 * a remove-ads in-app purchase, and Google Play Games achievements and leaderboards. AndEngine
 * calls the methods in a set order: engine options (which also load Settings), the content view
 * (ads, the Play Games client and silent billing setup), then resources, scene creation and
 * population. The Play Games client is connected in onStart and dropped in onStop. While it is
 * offline, unlocks, increments and best scores go to this activity's private preferences, and
 * onConnected sends them. The Settings singleton's show-ads flag decides every ad action, and both
 * purchase paths clear it.
 */
package messi.Ronaldo.tictactoe.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.billing.IabHelper;
import messi.Ronaldo.tictactoe.billing.IabResult;
import messi.Ronaldo.tictactoe.billing.Inventory;
import messi.Ronaldo.tictactoe.billing.Purchase;
import messi.Ronaldo.tictactoe.leader.LeaderboardScore;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.manager.SceneManager;
import messi.Ronaldo.tictactoe.manager.SoundManager;
import messi.Ronaldo.tictactoe.scene.GameScene;
import messi.Ronaldo.tictactoe.scene.MainMenuScene;
import messi.Ronaldo.tictactoe.utils.Analytics;
import messi.Ronaldo.tictactoe.utils.FullScreenAd;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.StatsManager;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Receives the Play Games client's connection callbacks itself. The scene classes reach back into
 * this activity through its public methods for ads, achievements, scores and dialogs.
 */
public class GameActivity extends LayoutGameActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final boolean DEBUG = false;
    /**
     * Each request code is distinct, so onActivityResult can tell apart sign-in, the two Play
     * services error dialogs and the billing purchase that return to it.
     */
    private static int RC_SIGN_IN = 9001;
    private static int REQUEST_LEADERBOARD = 9002;
    private static int REQUEST_ACHIEVEMENTS = 9003;
    private static int PLAY_SERVICES_ERROR_REQUEST_CODE = 9004;
    private static int IAB_REQUEST_CODE = 9005;
    private static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Built by connectPlayServices and replaced on each call. A null value means Play services
     * were unavailable when the content view was set and no later action has built a client.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Set by both availability checks, and read in onActivityResult to reopen the resolution
     * dialog. It stays null until one of those checks has run.
     */
    private GoogleApiAvailability apiAvailability;

    // Set while a connection failure is being resolved
    private boolean mResolvingConnectionFailure = false;

    // Start the sign-in flow automatically on the first connection failure
    private boolean mAutoStartSignInFlow = true;

    /**
     * Read together with mAutoStartSignInFlow in onConnectionFailed. Both onActivityResult and
     * signOutClicked clear it.
     */
    private boolean mSignInClicked = false;
    boolean signingOut = false;

    /**
     * Stops onStart from calling connect again while a connect is pending. onConnected,
     * onConnectionFailed and onStop clear it.
     */
    boolean playServicesConnecting = false;
    private boolean isGoogleApiOnStart;
    /**
     * Only the billing setup callback sets this flag. purchaseNoAds reads it to decide between
     * starting setup and launching the purchase flow.
     */
    private boolean inAppBillingSetup = false;

    private Camera camera;
    private AdView adView;
    private NativeExpressAdView adViewNative;
    /**
     * Holds the activity for anonymous Runnables and dialog listeners, where this would refer to
     * the inner object.
     */
    private GameActivity activity;

    /**
     * Kept in step with the billing service binding by billingServiceConnection below.
     */
    private IInAppBillingService mService;
    private IabHelper mHelper;
    /**
     * The one product this activity queries and sells. The inventory check and the purchase flow
     * both use it.
     */
    private final String SKU_REMOVE_ADS = "no_ads";

    /**
     * Sets mService when the billing service binds and clears it when the binding drops.
     */
    ServiceConnection billingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    public EngineOptions onCreateEngineOptions() {
        // AndEngine calls this first in its lifecycle. The camera and the resolution policy share
        // the fixed Ratio size, so the game keeps its aspect ratio and is letterboxed on screens
        // with another shape.
        camera = new Camera(0, 0, Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT);

        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(Ratio.CAMERA_WIDTH, Ratio.CAMERA_HEIGHT),
                camera);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getAudioOptions().setNeedsSound(true);
        engineOptions.getAudioOptions().setNeedsMusic(true);

        camera.setCenter(240, 400);
        camera.setChaseEntity(null);

        // Turns off AndEngine debug output, so the Debug.i and Debug.e calls in this class print
        // nothing.
        Debug.setDebugLevel(Debug.DebugLevel.NONE);
        activity = this;
        // Settings has to be loaded here, before onSetContentView, because that method reads
        // isShowAds to decide whether to show the first ad.
        init();
        return engineOptions;
    }

    /**
     * Loads the saved settings and makes the Application subclass create its analytics tracker.
     * The cast throws if the Application is not Analytics, and the catch only logs any failure, so
     * startup goes on with default settings.
     */
    private void init() {
        Debug.i("GameActivity init");
        try {
            Settings.GetInstance().load(this);

            Debug.i("Settings loaded, is show ads = "
                    + Settings.GetInstance().isShowAds());
            Analytics analytics = (Analytics) getApplication();
            analytics.getTracker();
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Opens the Play Games achievements screen and builds and connects a client first if needed.
     * connect() does not block, so on a first tap the client is usually not connected yet and the
     * connection message appears instead, and a later tap succeeds.
     */
    public void onAwardsClicked() {
        if (!isNetworkAvailable()) {
            showAlertMsg(getString(R.string.connection_error));
            return;
        }

        // If Play services are missing, the availability check shows its own dialog and no client
        // is built. When no client existed before, neither branch below then runs.
        if ((googleApiClient == null || !googleApiClient.isConnected())
                && isGooglePlayServicesAvailableShowMsgOnError()) {
            connectPlayServices();
            googleApiClient.connect();
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            try {
                startActivityForResult(Games.Achievements
                        .getAchievementsIntent(googleApiClient), REQUEST_ACHIEVEMENTS);
            } catch (SecurityException e) {
                Debug.e(e);
                showAlertMsg(getString(R.string.error_restart));
            }
        } else if (googleApiClient != null) {
            showAlertMsg(getString(R.string.awards_error_connection));
        }
    }

    /**
     * Builds a new Play Games client with the Games API and scope and registers this activity for
     * both connection callbacks. It does not connect: callers call connect() themselves, or leave
     * it to onStart.
     */
    public void connectPlayServices() {
        Debug.i("connectPlayServices isGoogleApiOnStart");
        // The client it replaces is disconnected, so it stops calling back into this activity.
        if (googleApiClient != null)
            googleApiClient.disconnect();

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
    }

    /**
     * Shows the system dialog for the current Play services status on the UI thread. Its result
     * comes back under PLAY_SERVICES_ERROR_REQUEST_CODE, and onActivityResult then restarts this
     * activity.
     */
    public void openGooglePlayServicesErrorDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GooglePlayServicesUtil.getErrorDialog(
                        GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity), activity,
                        PLAY_SERVICES_ERROR_REQUEST_CODE).show();
            }
        });
    }

    /**
     * Starts the remove-ads purchase after checking the network and Play services. If billing is
     * not set up yet, this call only starts the setup, and a later call launches the purchase.
     */
    public void purchaseNoAds() {

        if (!isNetworkAvailable()) {
            showAlertMsg(getString(R.string.connection_error));
            return;
        }

        // An unavailable Play services install ends the purchase here, after the availability
        // check has shown its dialog or alert.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            if (!isGooglePlayServicesAvailableShowMsgOnError())
                return;
            connectPlayServices();
            googleApiClient.connect();
        }

        if (googleApiClient != null) {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }

            // Setup shows errors here (true), unlike the silent setup at startup, because the
            // player asked for this.
            if (!inAppBillingSetup) {
                initBilling(true);
            }

            // The flag is written only in the setup callback, so the purchase is launched only
            // once that callback has run.
            if (inAppBillingSetup) {
                try {
                    // The result reaches purchaseFinishedListener after onActivityResult passes
                    // IAB_REQUEST_CODE to mHelper.handleActivityResult. An empty string is sent as
                    // the developer payload.
                    mHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS,
                            IAB_REQUEST_CODE, purchaseFinishedListener, "");
                } catch (NullPointerException e) {
                    Debug.e(e);
                } catch (IllegalStateException e) {
                    Debug.e(e);
                    showAlertMsg(getString(R.string.unknown_error_check_restart));
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Debug.e(e);
                    showAlertMsg(getString(R.string.unknown_error_check_restart));
                } catch (Exception e) {
                    Debug.e(e);
                    showAlertMsg(getString(R.string.unknown_error_check_restart));
                }
            }
        }
    }

    /**
     * Builds a new IabHelper from the license key string resource and starts its setup. The setup
     * callback queries the inventory, so an earlier no-ads purchase is found again on each start.
     * Only an exception thrown while starting the setup shows an alert, and only when
     * showErrorOnFailure is true.
     */
    private void initBilling(final boolean showErrorOnFailure) {
        Debug.i("initBilling");
        String base64EncodedPublicKey = getString(R.string.license_key);

        try {
            mHelper = new IabHelper(this, base64EncodedPublicKey);
            mHelper.enableDebugLogging(true);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Debug.e("Problem setting up In-app Billing: " + result);
                        inAppBillingSetup = false;
                    }

                    // Runs after both success and failure of the setup. On failure,
                    // queryInventory's own catches take whatever the helper throws.
                    queryInventory(showErrorOnFailure);

                    inAppBillingSetup = true;
                }
            });
        } catch (Exception e) {
            if (showErrorOnFailure) {
                showAlertMsg(getString(R.string.error_restart));
            }
            Debug.e(e);

        }
    }

    /**
     * Asks for details and ownership of the no-ads product. The answer arrives in
     * queryInventoryListener.
     */
    private void queryInventory(final boolean showErrorOnFailure) {
        Debug.i("queryInventory");
        List<String> SKU_LIST = new ArrayList<String>();
        SKU_LIST.add(SKU_REMOVE_ADS);
        try {
            mHelper.queryInventoryAsync(true, SKU_LIST, null,
                    queryInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // IabHelper allows only one async operation at a time. A query that overlaps a running
            // purchase or query lands here.
            Debug.e(e);
            if (showErrorOnFailure)
                showAlertMsg(getString(R.string.error_restart));
        } catch (IllegalStateException e) {
            Debug.e(e);
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Turns ads off when the inventory shows the no-ads product is owned. The isShowAds check
     * makes a repeat query with ads already off do nothing.
     */
    IabHelper.QueryInventoryFinishedListener queryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
                Debug.i("QueryInventory Error: " + result.toString());
            } else {
                Debug.i("onQueryInventoryFinished i s purchased = "
                        + inv.hasPurchase(SKU_REMOVE_ADS));

                // does the user own the no-ads purchase?
                if (Settings.GetInstance().isShowAds()
                        && inv.hasPurchase(SKU_REMOVE_ADS)) {
                    // Clears the flag first, so every later showBannerAd or showNativeAd call
                    // refuses to show an ad.
                    Settings.GetInstance().setShowAds(false);
                    Debug.i("onQueryInventoryFinished remove ads");
                    // Tells the menu scene about the purchase. A null current scene is caught and
                    // logged.
                    try {
                        ((MainMenuScene) SceneManager.GetInstance()
                                .getCurrentScene()).onNoAdsPurchased();
                    } catch (NullPointerException e) {
                        Debug.e(e);
                    }
                    // Removes whichever ad view is on screen now. Each call only removes its own
                    // view.
                    showNativeAd(false);
                    showBannerAd(false);
                }
            }
        }
    };

    /**
     * Handles the end of a purchase flow: a failure shows an alert, and a success turns ads off
     * for good.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // onDestroy sets mHelper to null, so a result that arrives after teardown is ignored.
            if (mHelper == null)
                return;

            if (result.isFailure()) {
                Debug.i("Error purchasing: " + result);
                showAlertMsg(getString(R.string.error_restart));
                return;
            } else {
                // On success: thank the player, clear the ad flag, update the menu only when it is
                // the current scene, remove both ad views and persist the no-ads setting.
                showMsg(getString(R.string.remove_ads_thank_you_message));
                Settings.GetInstance().setShowAds(false);
                if (SceneManager.GetInstance().getCurrentScene() instanceof MainMenuScene)
                    ((MainMenuScene) (SceneManager.GetInstance()
                            .getCurrentScene())).onNoAdsPurchased();
                showNativeAd(false);
                showBannerAd(false);
                Settings.GetInstance().saveNoAdsSetting();
            }
        }
    };

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // A fixed-step engine updates at the constant Settings.FPS rate, whatever the real frame
        // timing.
        return new FixedStepEngine(pEngineOptions, Settings.FPS);
    }

    @Override
    public void onCreateResources(
            IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws IOException {

        // The resource manager gets the engine, activity, camera and vertex buffer manager before
        // anything loads.
        ResourcesManager.prepareManager(mEngine,
                GameActivity.this, camera,
                getVertexBufferObjectManager());
        SoundManager.GetInstance().load();
        Debug.i("onCreateResources");
        // Stats and full-screen ad setup sit in their own try, so a failure there is only logged
        // and the callback below still runs.
        try {
            StatsManager.GetInstance().onLoad();
            FullScreenAd.getInstance().initAd(this);
        } catch (Exception e) {
            Debug.e(e);
        }

        // AndEngine goes on to onCreateScene only after this callback. Leaving it out stalls
        // startup.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws IOException {
        Debug.i("GameActivity onCreateScene");
        // Creating the menu makes it the current scene, and that scene is handed to the engine as
        // its first scene.
        SceneManager.GetInstance().createMenuScene();
        pOnCreateSceneCallback.onCreateSceneFinished(SceneManager
                .GetInstance().getCurrentScene());
    }

    @Override
    public void onPopulateScene(Scene pScene,
            IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
        Debug.i("GameActivity onPopulateScene");
        // Called by AndEngine after onCreateScene, with the menu scene just created.
        SceneManager.GetInstance().showMenuScene();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public synchronized void onResumeGame() {
        Debug.i("GameActivity onResumeGame");
        // AdView calls go to the UI thread through runOnUiThread, which runs them at once when
        // already on that thread.
        if (adView != null)
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adView.resume();
                }
            });
        // The scene type is checked before the cast, so only a game scene is told to resume.
        if (SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
            ((GameScene) SceneManager.GetInstance().getCurrentScene())
                    .onGameResume();
        }
        // Starts loading a full-screen ad on every resume, so one is ready when a scene asks for
        // it.
        FullScreenAd.getInstance().loadAd();

        // The superclass resumes the engine. The ad and scene work above comes first.
        super.onResumeGame();
    }

    @Override
    public synchronized void onPauseGame() {
        Debug.i("GameActivity onPauseGame");

        // Mirrors onResumeGame: pause the banner on the UI thread, then pause a running game
        // scene, then the engine.
        if (adView != null)
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    adView.pause();
                }
            });

        if (SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME) {
            ((GameScene) SceneManager.GetInstance().getCurrentScene())
                    .onGamePause();
        }
        super.onPauseGame();
    }

    @Override
    protected void onDestroy() {
        Debug.i("GameActivity onDestroy");
        // Settings and stats are saved before the views and billing helper are torn down.
        dispose();

        if (adView != null)
            adView.destroy();

        // Dispose can throw if an async billing operation is still running. The exception is
        // logged and teardown goes on.
        if (mHelper != null)
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                Debug.e(e);
            }
        if (mService != null) {
        }

        // Setting mHelper to null makes purchaseFinishedListener drop any result that comes in
        // after this point.
        mHelper = null;
        super.onDestroy();
        // Ends the whole process, so no singleton state carries over into the next launch.
        System.exit(0);
    }

    /**
     * Saves settings and stats, releases the menu scene when it is current, and unloads shared
     * resources. onDestroy and both exit dialogs call it. Any exception is logged, so the code
     * after it still runs.
     */
    public void dispose() {
        Debug.i("GameActivity dispose");
        try {
            Settings.GetInstance().save();
            StatsManager.GetInstance().onSave();

            if (SceneManager.GetInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU) {
                ((MainMenuScene) SceneManager.GetInstance().getCurrentScene())
                        .disposeScene();
            }
            ResourcesManager.GetInstance().unloadCommon();
        } catch (Exception e) {
            Debug.e(e);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each scene handles the back key itself. Every other key is ignored here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SceneManager.GetInstance().getCurrentScene() != null) {
                SceneManager.GetInstance().getCurrentScene().onBackKeyPressed();
            }
        }

        // Returning false tells Android the key was not consumed.
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.game_rendersurfaceview;
    }

    /**
     * Shows or hides the bottom banner on the UI thread. Showing needs both show set to true and
     * ads enabled in Settings. Hiding only needs show set to false and removes the banner view.
     * The synchronized lock covers only the posting of the Runnable, not the layout changes.
     */
    public synchronized void showBannerAd(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adView != null && show
                            && Settings.GetInstance().isShowAds()) {
                        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        // The banner is laid over the bottom of the container, and the surface
                        // view is reset to fill the parent, centered.
                        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
                        RenderSurfaceView surfaceView = (RenderSurfaceView) findViewById(R.id.game_rendersurfaceview);
                        RelativeLayout.LayoutParams surfaceViewParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        surfaceViewParams
                                .addRule(RelativeLayout.CENTER_IN_PARENT);

                        AdRequest adRequest = new AdRequest.Builder().build();

                        adView.loadAd(adRequest);

                        // Only one ad occupies the bottom edge: the native ad is removed before
                        // the banner is added.
                        layout.removeView(adViewNative);
                        // A view can have only one parent, so adding the banner again while it is
                        // attached would throw. The parent check makes repeat calls safe.
                        if (adView.getParent() == null)
                            layout.addView(adView, adParams);
                        surfaceView.setLayoutParams(surfaceViewParams);
                    } else if (adView != null && !show) {
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
                        // Removing a view that is not attached does nothing, so hiding twice is
                        // harmless.
                        layout.removeView(adView);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }
        });
    }

    /**
     * Same steps as showBannerAd with the roles swapped: the native ad is added at the bottom and
     * the banner is removed. Here the ad request is sent after the view is attached.
     */
    public synchronized void showNativeAd(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adViewNative != null && show
                            && Settings.GetInstance().isShowAds())
                    {
                        Debug.i("showNativeAd, adViewNative.getParent() = "
                                + adViewNative.getParent());
                        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);

                        RenderSurfaceView surfaceView = (RenderSurfaceView) findViewById(R.id.game_rendersurfaceview);
                        RelativeLayout.LayoutParams surfaceViewParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        surfaceViewParams
                                .addRule(RelativeLayout.CENTER_IN_PARENT);

                        surfaceView.setLayoutParams(surfaceViewParams);

                        // Removes the banner so it and the native ad never show together.
                        layout.removeView(adView);

                        // Skips the add if a parent is set, as for the banner.
                        if (adViewNative.getParent() == null)
                            layout.addView(adViewNative, adParams);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        adViewNative.loadAd(adRequest);

                    } else if (adViewNative != null && !show) {

                        // Hiding only detaches the native view. No new ad is requested.
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.container);
                        layout.removeView(adViewNative);
                    }
                } catch (Exception e) {
                    Debug.e(e);
                }
            }
        });
    }

    @Override
    protected void onSetContentView() {
        // The superclass sets the layout from getLayoutID. Ad views are built after that because
        // they are added to the container in that layout.
        super.onSetContentView();

        Debug.i("onSetContentView");
        // The Mobile Ads SDK is initialized with the app ID before any ad view is created.
        MobileAds.initialize(this, getString(R.string.id_ad_admob_app_sdk));

        adView = new AdView(this);
        adView.setId(R.id.ad_bottom_banner);
        adView.setAdUnitId(getString(R.string.id_ad_admob_banner_in_game));
        adView.setAdSize(AdSize.SMART_BANNER);

        // When the banner fails, the native ad is tried instead, and native failures do the
        // reverse below. While both keep failing, they take turns, with a new request on each
        // swap.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (Settings.GetInstance().isShowAds()) {
                    Debug.e("admob banner ad not loaded");

                    showBannerAd(false);

                    showNativeAd(true);
                }

            }
        });
        // The native ad spans the full width, and its height comes from Ratio.
        adViewNative = new NativeExpressAdView(this);
        adViewNative.setId(R.id.ad_native_main_menu);
        adViewNative.setAdUnitId(getString(R.string.id_ad_admob_main_menu_native));
        adViewNative.setAdSize(new AdSize(AdSize.FULL_WIDTH, Ratio.GetInstance().AD_NATIVE_BANNER_H));

        adViewNative.setBackgroundColor(Color.WHITE);

        // A native failure falls back to the banner, but only while ads are enabled.
        adViewNative.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Debug.e("ad native not loaded");

                if (Settings.GetInstance().isShowAds()) {
                    showNativeAd(false);
                    showBannerAd(true);
                }
            }
        });

        // Video creatives in the native ad start muted.
        adViewNative.setVideoOptions(new VideoOptions.Builder().setStartMuted(
                true).build());
        // The native ad is shown first. The banner appears only as a fallback after a native
        // failure.
        if (Settings.GetInstance().isShowAds())
            showNativeAd(true);

        // The client is only built here. onStart, which comes after this, connects it.
        if (isGooglePlayServicesAvailable())
            connectPlayServices();
        // Silent setup, so startup shows no billing errors. Its inventory query turns ads off if
        // the product is already owned.
        initBilling(false);

    }

    @Override
    protected void onStop() {
        // Stops analytics reporting, then disconnects Play Games unless
        // LeaderboardActivity.isActive is set.
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
            Debug.i("GameActivity onStop LeaderboardActivity.isActive = "
                    + LeaderboardActivity.isActive);
            if (!LeaderboardActivity.isActive) {
                if (isGooglePlayServicesAvailable() && googleApiClient != null) {
                    googleApiClient.disconnect();
                    // A connect still pending is dropped without a callback, so onStart connects again.
                    playServicesConnecting = false;

                }
            }
        } catch (Exception e) {
            Debug.e(e);
        }
    }

    /**
     * Returns true only when the Play services status is SUCCESS. It shows nothing to the player.
     * It also stores the availability instance for onActivityResult.
     */
    public boolean isGooglePlayServicesAvailable() {
        apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        Debug.i("isGooglePlayServicesAvailable() resultCode = " + resultCode);
        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * Returns true only when the Play services status is SUCCESS. On any other status it tells the
     * player and returns false: a dialog that can fix a user-resolvable problem, otherwise an
     * alert.
     */
    public boolean isGooglePlayServicesAvailableShowMsgOnError() {
        apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability
                .isGooglePlayServicesAvailable(this);
        boolean no_errors = true;
        Debug.i("isGooglePlayServicesAvailableShowMsgOnError() resultCode = "
                + resultCode + " , "
                + apiAvailability.isUserResolvableError(resultCode));

        if (resultCode != ConnectionResult.SUCCESS) {
            // The resolution dialog's result comes back under PLAY_SERVICES_RESOLUTION_REQUEST. If
            // building or showing that dialog fails, an alert is shown instead.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            apiAvailability.getErrorDialog(activity,
                                    resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                                    .show();
                        } catch (Exception e) {
                            Debug.e("isGooglePlayServicesAvailable = "
                                    + e);
                            showAlertMsg(getString(R.string.error_restart));
                        }
                    }
                });
            } else {
                Debug.e("This device is not supported.");
                showAlertMsg(getString(R.string.unknown_error_check_restart));

            }
            no_errors = false;
        }

        return no_errors;
    }

    /**
     * Clears the connecting flag, then sends what was stored offline: best scores first, then
     * achievement unlocks and increments. Last, it starts an achievement load.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        playServicesConnecting = false;
        Debug.i("GameActivity onConnected");

        // Submit the best scores stored while offline
        for (Map.Entry<String, Integer> entry : LeaderboardScore.GetInstance()
                .getScoreMap().entrySet()) {
            String leaderboardId = Settings.GetInstance().getLeaderboardId(
                    entry.getKey());
            // Each key of the local score map gives one leaderboard ID. Only a stored best score
            // above zero is sent.
            long maxScore = getMaxScoreSinceLastConnection(leaderboardId);
            if (maxScore > 0) {
                submitScoreToLeaderboard(leaderboardId, maxScore);
                // Reset after sending. For example, offline scores of 120 and then 90 leave 120
                // stored, 120 is sent here, and the stored value goes back to 0.
                setMaxScoreSinceLastConnection(leaderboardId, 0);
            }
        }

        // Now that the client is connected, unlocks and increments go straight to Play Games
        // instead of back into preferences.
        handleAchievementsSinceLastConnection();

        // The result goes to AchievementsLoadedCallback. Passing false lets the data come from the
        // local cache.
        Games.Achievements.load(googleApiClient, false)
                .setResultCallback(new AchievementsLoadedCallback());
    }

    class AchievementsLoadedCallback implements
            ResultCallback<Achievements.LoadAchievementsResult> {

        @Override
        public void onResult(Achievements.LoadAchievementsResult r) {
            AchievementBuffer achievements = r.getAchievements();
            Iterator<Achievement> it = achievements.iterator();
            Debug.i("AchievementsLoadedCallback onResult");
            while (it.hasNext()) {
                Achievement achievement = it.next();
            }
            achievements.close();

        }
    }

    /**
     * Tries to resolve a failed connection once, automatically. After the first attempt
     * mAutoStartSignInFlow stays false, so later failures start a resolution only when
     * mSignInClicked is set.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Debug.i("onConnectionFailed(): attempting to resolve");
        playServicesConnecting = false;
        // While a resolution is already running, further failures are ignored until
        // onActivityResult clears the flag.
        if (mResolvingConnectionFailure) {
            Debug.i("onConnectionFailed(): already resolving");
            return;
        }

        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            Debug.i("connect again..");
            // Disable auto sign in for the duration of the flow.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // BaseGameUtils returns false when it could not start a resolution. The flag is then
            // cleared so a later failure can try again.
            if (!BaseGameUtils.resolveConnectionFailure(this, googleApiClient,
                    result, RC_SIGN_IN, getString(R.string.signin_other_error))) {
                mResolvingConnectionFailure = false;
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        Debug.i("onConnectionSuspended(): attempting to connect");
        // Reconnects right away after a suspension, using the same client.
        googleApiClient.connect();

    }

    /**
     * Signs out of Play Games and disconnects, but only if connected. signingOut stays set, which
     * keeps onStart from reconnecting.
     */
    public void signOutClicked() {
        mSignInClicked = false;
        signingOut = true;
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Games.signOut(googleApiClient);
            googleApiClient.disconnect();
        }
    }

    /**
     * Returns true only when there is an active network and it is connected. Without an active
     * network, getActiveNetworkInfo returns null, and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            final Intent intent) {
        Debug.i("onActivityResult = " + requestCode + ", code = " + resultCode);

        // A null result intent is replaced with an empty one, so the billing helper and the
        // superclass always get a non-null intent.
        Intent intentFinal = intent;
        if (intent == null)
            intentFinal = new Intent();

        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST
                && resultCode == RESULT_CANCELED && apiAvailability != null) {
            try {
                apiAvailability.getErrorDialog(activity, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } catch (NullPointerException e) {
                // If the resolution dialog cannot be built, the fatal error dialog is shown
                // instead. Its OK button saves and exits.
                Debug.e(e);
                showErrorDialog();
            }
        }

        try {
            // The billing helper gets the first chance. Its handleActivityResult returns true only
            // for its own purchase result. Anything else goes to the sign-in and error handling
            // below.
            if ((mHelper != null && isGooglePlayServicesAvailable())
                    && mHelper.handleActivityResult(requestCode, resultCode, intentFinal)) {
                Debug.i("onActivityResult handled by IABUtil.");
            } else {
                if (requestCode == RC_SIGN_IN) {
                    mSignInClicked = false;
                    mResolvingConnectionFailure = false;
                    // A successful sign-in resolution connects the existing client, and
                    // onConnected then sends the stored data.
                    if (resultCode == RESULT_OK) {
                        googleApiClient.connect();
                    } else {
                        if (!isGoogleApiOnStart)
                            BaseGameUtils.showActivityResultError(this,
                                    requestCode, resultCode,
                                    R.string.sign_in_error);
                    }
                } else if (requestCode == PLAY_SERVICES_ERROR_REQUEST_CODE) {
                    // After the Play services error dialog, the activity restarts as a fresh
                    // instance.
                    startActivity(new Intent(this, GameActivity.class));
                    this.finish();
                }
                // Every result the billing helper did not handle also goes to the superclass.
                super.onActivityResult(requestCode, resultCode, intentFinal);
            }
        } catch (Exception e) {
            Debug.e(e);

        }

    }

    /**
     * Unlocks right away when connected. Otherwise it stores a flag in preferences that
     * handleAchievementsSinceLastConnection replays after the next connect.
     */
    public void unlockAchievement(String achievementId) {
        Debug.i("unlockAchievement");
        if (googleApiClient != null && googleApiClient.isConnected())
            Games.Achievements.unlock(googleApiClient, achievementId);
        else
            setAchievementUnlocked(achievementId, true);
    }

    /**
     * Reads the pending-unlock flag from this activity's private preferences, under the key
     * "unlocked" plus the ID. A missing key reads as false.
     */
    public boolean getAchievementUnlocked(String achievementId) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        return pref.getBoolean("unlocked" + achievementId, false);
    }

    public void setAchievementUnlocked(String achievementId, boolean isUnlocked) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putBoolean("unlocked" + achievementId, isUnlocked);
        // commit writes to disk before returning, so the flag survives even an immediate
        // System.exit.
        editor.commit();
    }

    /**
     * Sends the increment right away when connected. Otherwise it adds the increment to the stored
     * pending count. For example, a stored 2 plus i = 1 stores 3.
     */
    public void incrementAchievement(String achievementId, int i) {
        if (googleApiClient != null && googleApiClient.isConnected())
            Games.Achievements.incrementImmediate(googleApiClient,
                    achievementId, i);
        else
            setAchievementIncrementSinceLastConnection(achievementId,
                    getAchievementIncrementSinceLastConnection(achievementId)
                            + i);

    }

    /**
     * The pending increment count for one achievement, stored under "incremented" plus the ID. A
     * missing key reads as 0.
     */
    public int getAchievementIncrementSinceLastConnection(
            String achievementId) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        return pref.getInt("incremented" + achievementId, 0);
    }

    /**
     * Overwrites the pending count. Callers pass the running total, or 0 once it has been sent.
     */
    public void setAchievementIncrementSinceLastConnection(
            String achievementId, int increment) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putInt("incremented" + achievementId, increment);
        editor.commit();
    }

    /**
     * Replays the offline unlocks and increments for the fixed lists of achievement IDs below.
     * onConnected calls it only after connecting, so the calls go straight to Play Games.
     */
    private void handleAchievementsSinceLastConnection() {

        String[] achievements_to_unlock = {
                getString(R.string.achievement_unbeatable),
                getString(R.string.achievement_conqueror),
                getString(R.string.achievement_sensei),
                getString(R.string.achievement_strategian),
                getString(R.string.achievement_time_leader),

        };
        String[] achievements_to_increment = { getString(R.string.achievement_lord) };

        // Only achievements whose pending flag is set are unlocked. The flag is then cleared so
        // they are not sent again.
        for (String achievementId : achievements_to_unlock) {
            if (getAchievementUnlocked(achievementId)) {
                Debug.i("Unlocking " + achievementId);
                unlockAchievement(achievementId);
                setAchievementUnlocked(achievementId, false);
            }
        }

        // For example, a stored count of 3 is sent as one increment of 3, and then reset to 0.
        for (String achievementId : achievements_to_increment) {
            if (getAchievementIncrementSinceLastConnection(achievementId) > 0) {
                Debug.i("Incrementing "
                        + achievementId
                        + " by "
                        + getAchievementIncrementSinceLastConnection(achievementId));
                incrementAchievement(
                        achievementId,
                        getAchievementIncrementSinceLastConnection(achievementId));
                setAchievementIncrementSinceLastConnection(achievementId, 0);
            }
        }
    }

    /**
     * Records the finished game, then sends two scores: the mode's score to the current
     * leaderboard and the running total to the global leaderboard.
     */
    public void setLeaderboardScore(LeaderboardScore.Result result) {
        LeaderboardScore.GetInstance().setScore(result);
        String leaderboardId = Settings.GetInstance().getLeaderboardId();

        submitScoreToLeaderboard(leaderboardId, LeaderboardScore.GetInstance()
                .getScore());

        leaderboardId = Settings.GetInstance().getGlobalLeaderboardId();

        submitScoreToLeaderboard(leaderboardId,
                LeaderboardScore.GetInstance().getTotalScore());
    }

    /**
     * Sends the score when connected. Otherwise it keeps only the best offline score for that
     * leaderboard, which onConnected sends later.
     */
    private void submitScoreToLeaderboard(String leaderboardId,
            long scoreToSubmit) {
        if (googleApiClient != null && googleApiClient.isConnected())
            try {
                Games.Leaderboards.submitScore(googleApiClient, leaderboardId,
                        scoreToSubmit);
            } catch (IllegalStateException e) {
                Debug.e(e);
            } catch (Exception e) {
                Debug.e(e);
            }
        else {
            long maxScore = getMaxScoreSinceLastConnection(leaderboardId);
            // Only a higher score replaces the stored one. With 50 stored, a 30 leaves 50 and an
            // 80 stores 80. Scores of zero or below are never stored, because the default is 0.
            if (scoreToSubmit > maxScore)
                setMaxScoreSinceLastConnection(leaderboardId, scoreToSubmit);
        }
    }

    /**
     * Stored under "score_" plus the leaderboard ID in private preferences. A missing key reads as
     * 0, which means nothing is pending.
     */
    private long getMaxScoreSinceLastConnection(String leaderboardId) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        return pref.getLong("score_" + leaderboardId, 0);
    }

    private void setMaxScoreSinceLastConnection(String leaderboardId,
            long scoreToSubmit) {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putLong("score_" + leaderboardId, scoreToSubmit);
        editor.commit();
    }

    /**
     * Shows the fatal error dialog on the UI thread. Its only button saves through dispose and
     * then ends the process.
     */
    public void showErrorDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        GameActivity.this);
                b.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("ERROR")
                        .setMessage(
                                getString(R.string.dialog_error_main))
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        dispose();
                                        System.exit(0);

                                    }
                                });
                AlertDialog alert = b.create();
                alert.show();
            }
        });
    }

    /**
     * Shows a warning alert with one OK button that just closes it. It can be called from any
     * thread, because the dialog is built on the UI thread.
     */
    public void showAlertMsg(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        GameActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage(message);
                builder.setNeutralButton("OK", null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    public void openGooglePlayServicesErrorDialog(Activity activity) {
    }

    /**
     * Shows the short coming-soon toast on the UI thread.
     */
    public void showToastMessage() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Toast.makeText(
                            activity,
                            getString(R.string.coming_soon),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Asks the player to rate the game. Yes opens the store listing through a VIEW intent. No
     * saves and ends the process.
     */
    public void showWantToRateMeDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        GameActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.dialog_rate_on_exit_title)
                        .setMessage(R.string.dialog_rate_on_exit_content)
                        .setPositiveButton(R.string.dialog_rate_on_exit_yes,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        Intent viewIntent = new Intent(
                                                "android.intent.action.VIEW",
                                                Uri.parse("market://details?id=messi.Ronaldo.tictactoe"));
                                        // The click is logged only when the Application is the
                                        // Analytics subclass. The store still opens either way.
                                        if (getApplication() instanceof Analytics) {
                                            Analytics analyticsInstance = ((Analytics) getApplication());
                                            analyticsInstance.sendBtnClickedEvent(
                                                    activity, "Rate of dialog Clicked"
                                            );
                                        }
                                        startActivity(viewIntent);
                                    }
                                })
                        .setNegativeButton(R.string.dialog_rate_on_exit_no,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Choosing No on this dialog exits the game, so dispose
                                        // saves the state first.
                                        dispose();
                                        System.exit(0);

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    /**
     * Starts analytics reporting and connects the Play Games client. onStop disconnected it, and
     * onSetContentView built it without connecting.
     */
    @Override
    protected void onStart() {
        Debug.i("GameActivity onStart");
        super.onStart();
        try {
            // Report the activity start to Analytics
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
            // Connects only when Play services are available, a client exists, no connect is
            // pending and no sign-out is in progress.
            if (isGooglePlayServicesAvailable() && googleApiClient != null
                    && !playServicesConnecting && !signingOut) {
                Debug.i("onStart connect google play");
                googleApiClient.connect();
                // Set after the call, and cleared by onConnected or onConnectionFailed when the
                // connect attempt ends.
                playServicesConnecting = true;
            }
        } catch (Exception e) {
            Debug.e(e);
        }

    }

    /**
     * Like showAlertMsg, but with the info icon, for messages that are not errors, such as the
     * purchase thank-you.
     */
    public void showMsg(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        GameActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setMessage(message);
                builder.setNeutralButton("OK", null);
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }
}
