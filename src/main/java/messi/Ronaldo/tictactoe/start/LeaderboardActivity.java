/*
 * Shows the player's record: per-mode win, tie and loss counts from StatsManager in an expandable
 * list sorted by board size then difficulty, their summed totals, the player's all-time public
 * rank from Google Play Games, and a button that opens the global leaderboard. onCreate must run
 * initExpListView before initTotalStats, because the totals loop reads dataMap, which only the
 * list setup assigns. A bottom ad slot switches between a native ad and a banner: each one's
 * load-failure listener removes itself and shows the other. The static isActive flag is true from
 * construction or onStart until onStop.
 */
package messi.Ronaldo.tictactoe.start;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import messi.Ronaldo.tictactoe.R;
import messi.Ronaldo.tictactoe.leader.LeaderboardExpListAdapter;
import messi.Ronaldo.tictactoe.leader.LeaderboardStats;
import messi.Ronaldo.tictactoe.manager.ResourcesManager;
import messi.Ronaldo.tictactoe.style.GameDesignFactory;
import messi.Ronaldo.tictactoe.utils.Ratio;
import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.StatsManager;
import messi.Ronaldo.tictactoe.utils.TextFitTextView;

import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.debug.Debug;

public class LeaderboardActivity extends Activity {
	private Activity activity;
	/**
	 * Request code passed along with the global leaderboard intent.
	 */
	private final int REQUEST_LEADERBOARD = 9002;
	private LeaderboardExpListAdapter adapter;
	private Map<String, LeaderboardStats> dataMap;
	public static boolean isActive = false;
	private AdView adView;
    private NativeExpressAdView adViewNative;

	public LeaderboardActivity() {
		Debug.i("LeaderboardActivity constructor");
		isActive = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_leaderboard);
		// Below API 16 full screen is set with a window flag; from 16 on the system UI flag is
		// used and the action bar, when present, is hidden.
		if (Build.VERSION.SDK_INT < 16) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			ActionBar actionBar = getActionBar();
			if (actionBar != null)
				actionBar.hide();
		}
		
		activity = this;
		
		setBackground();
		
		initAds();
		
		// Must precede initTotalStats, which iterates dataMap without a null check.
		initExpListView();
		
		initTotalStats();
	}
	
	private void initTotalStats() {
		TextView txtW = (TextView) findViewById(R.id.leader_txt_wins);
		TextView txtD = (TextView) findViewById(R.id.leader_txt_ties);
		TextView txtL = (TextView) findViewById(R.id.leader_txt_losses);
		// Each counter is the sum across all modes: records of 3 wins and 1 tie plus 2 wins give
		// 5, 1 and 0; an empty dataMap shows 0 for all three.
		int totalWin = 0, totalDraw = 0, totalLoss = 0;
		for (Map.Entry<String, LeaderboardStats> entry : dataMap.entrySet()) {
			LeaderboardStats stat = entry.getValue();
			totalWin += stat.getWins();
			totalDraw += stat.getTies();
			totalLoss += stat.getLosses();
		}
		txtW.setText("" + totalWin);
		txtD.setText("" + totalDraw);
		txtL.setText("" + totalLoss);
		
		

		// The rank arrives later through an asynchronous callback; the totals above do not wait
		// for it.
		loadScoreOfLeaderBoard();
		
		((Button) findViewById(R.id.leader_btn_open_global))
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isSuccessful = true;
					try {
						// The intent is started from the shared game activity with its Google API
						// client, so any result is delivered to that activity rather than to this
						// one.
						ResourcesManager.GetInstance().activity.startActivityForResult(
								Games.Leaderboards.getLeaderboardIntent(
										ResourcesManager.GetInstance().activity.googleApiClient, 
										Settings.GetInstance().getGlobalLeaderboardId()),
										REQUEST_LEADERBOARD);
					} catch (Exception e) {
						isSuccessful = false;
						Debug.e(e);
					}
					// Any exception from building or starting the intent becomes an alert with the
					// connection error text.
					if (!isSuccessful) {
						showAlertMsg(LeaderboardActivity.this.getString(R.string.awards_error_connection));
					}
				}
		});
	}

	private void initExpListView() {
		ExpandableListView expListView = (ExpandableListView) findViewById(R.id.leader_exp_list_view);
		ArrayList<Map<String, ?>> groupData = new ArrayList<Map<String, ?>>();
		ArrayList<ArrayList<Map<String, String>>> childData = new ArrayList<ArrayList<Map<String, String>>>();
		String groupFrom[] = new String[] { "groupName" }; 
		int groupTo[] = new int[] { R.id.leaderboard_exp_lv_txt_group };
		String childFrom[] = new String[] { "wins", "ties", "losses" };
		int childTo[] = new int[] { R.id.leader_list_item_txt_wins, 
				R.id.leader_list_item_txt_ties,
				R.id.leader_list_item_txt_losses};
		
		// On a null pointer, the list is left without an adapter and dataMap is left empty.
		try {
			dataMap = StatsManager.GetInstance().getLeaderboardStats(this);
		} catch (NullPointerException e) {
			Debug.e(e);
			dataMap = new HashMap<String, LeaderboardStats>();
			return;
		}
		
		// Each mode becomes one group named by its key, with exactly one child row holding its
		// three counts as strings.
		for (Map.Entry<String, LeaderboardStats> entry : dataMap.entrySet()) {
		    Map<String, Object> groupMap = new HashMap<String, Object>();
	        groupMap.put(groupFrom[0], entry.getKey());
	        ArrayList<Map<String, String>> children = new ArrayList<Map<String, String>>();
	        Map<String, String> childMap = new HashMap<String, String>();
	        LeaderboardStats stat = entry.getValue();
	        childMap.put(childFrom[0], "" + stat.getWins());
	        childMap.put(childFrom[1], "" + stat.getTies());
	        childMap.put(childFrom[2], "" + stat.getLosses());
	        children.add(childMap);
	        childData.add(children);
	        // The group also keeps its own child list under "child", which moves with it when
	        // groupData is reordered below.
	        groupMap.put("child", children);
	        groupData.add(groupMap);
		}
		
		//sort groupData by board size, then by difficulty
		Collections.sort(groupData, new Comparator<Map<String, ?>>() {
			/**
			 * this works fine since the form of board size x difficulty mode string
			 */
			@Override
	        public int compare(Map<String, ?> thisMap, Map<String, ?> otherMap) {
				// Names are split on " x ": for "4 x 4 <word>" the first part gives board size 4,
				// and the word after the space in the second part, upper-cased, names the
				// Difficulty constant whose ordinal is compared. Any parse failure, such as a name
				// without " x " or an unknown word, leaves result at 0, so that pair counts as
				// equal.
				int result = 0;
				try {
					Debug.i("sort group data start");
					String thisName = (String) thisMap.get("groupName");
					String otherName = (String) otherMap.get("groupName");
					String thisParts[] = thisName.split(" x ");
					String otherParts[] = otherName.split(" x ");
					int thisBoardSize = Integer.valueOf(thisParts[0]);
					int otherBaordSize = Integer.valueOf(otherParts[0]);
					int thisDiffOrd = Settings.Difficulty.valueOf(thisParts[1].split(" ")[1].toUpperCase()).ordinal();
					int otherDiffOrd = Settings.Difficulty.valueOf(otherParts[1].split(" ")[1].toUpperCase()).ordinal();
					Debug.i("sort child data thisBoardSize = " + thisBoardSize
							+ ", otherBoardSize = " + otherBaordSize
							+ ", thisDiffOrd = " + thisDiffOrd
							+ ", otherDiffOrd = " + otherDiffOrd);
					// Board size decides first: "5 x 5 ..." against "3 x 3 ..." returns 1 whatever
					// the difficulties, so the 5 board sorts later; equal sizes fall through to
					// difficulty order.
					if (thisBoardSize > otherBaordSize) {
						result = 1;
					}
					else if (thisBoardSize == otherBaordSize) {
						if (thisDiffOrd > otherDiffOrd) {
							result = 1;
						}
						else if (thisDiffOrd == otherDiffOrd) {
							result = 0;
						}
						else {
							result = -1;
						}
					}
					else {
						result = -1;
					}
				} catch (Exception e) {
					Debug.e(e);
				}
				return result;
			}
		});
		
		// The adapter gets the sorted groupData and the childData built in map order, with the key
		// arrays mapping each field to its TextView.
		adapter = new LeaderboardExpListAdapter(
				this,
				groupData,
				groupFrom,
				groupTo,
				childData,
				childFrom,
				childTo);
		
		expListView.setAdapter(adapter);
		
		// Null removes the default expand and collapse arrow from each group row.
		expListView.setGroupIndicator(null);
	}
	
	private void setBackground() {
    	int bgIdx = Settings.GetInstance().getBackgroundIndex();
    	// View.setBackground exists only from API 16, so older devices keep the layout's own
    	// background.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.leader_rel_layout_main);
				
				AssetManager am = getAssets();
		    	am.list("images/backgrounds");
		    	
		    	// The file name comes from the current style's background list at the saved index;
		    	// an index outside that list throws and is only logged.
		    	InputStream ims = 
		    			am.open("images/backgrounds/" 
		    				+ (new GameDesignFactory().getGameStyle(Settings.GetInstance().getGameStyle())).getBackgroundFilenames()[bgIdx]);
		    	// Index 0 is drawn as one image scaled to the layout; every other index is decoded
		    	// and tiled in both directions.
		    	if (bgIdx == 0) {
		    		mainLayout.setBackground(Drawable.createFromStream(ims, null));
		    	}
		    	else {
		    		Bitmap tileBmp = BitmapFactory.decodeStream(ims);
		    		BitmapDrawable bD = new BitmapDrawable(tileBmp);
		    		bD.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		    		mainLayout.setBackground(bD);
		    	}
		    	ims.close();
				mainLayout.invalidate();
			} catch (Exception e) {
				Debug.e(e);
			}
		}
    	
	}
	
	private void loadScoreOfLeaderBoard() {
		try {
			// Requests the current player's all-time score on the public collection of the global
			// leaderboard; a synchronous throw is only logged and the rank text stays unchanged.
			Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
	        		ResourcesManager.GetInstance().activity.googleApiClient,
	        		Settings.GetInstance().getGlobalLeaderboardId(),
	        		LeaderboardVariant.TIME_SPAN_ALL_TIME,
	        		LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
						@Override
						public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
							// The view changes only when the status is OK and a score exists;
							// otherwise the callback does nothing.
							if (isScoreResultValid(scoreResult)) {
								TextFitTextView txtPos = (TextFitTextView) findViewById(R.id.leader_txt_pos);
								long result = scoreResult.getScore().getRank();
								Debug.i("loadCurrentPlayerLeaderboardScore, pos = " + result
										+ ", score = " + scoreResult.getScore().getRawScore()
										+ ", displayRank = " + scoreResult.getScore().getDisplayRank());
								// The numeric rank is shown as plain digits, so 42 becomes "42";
								// the formatted display rank is only logged.
								txtPos.setText("" + result);
								txtPos.setGravity(Gravity.CENTER);
							}
						}
		        	});
		} catch (Exception e) {
			Debug.e(e);
		}
    }
	
	private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
        // The checks run in this order so getStatus and getScore are never called on a null
        // result.
        return scoreResult != null && scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK
                && scoreResult.getScore() != null;
    }
	
	@Override
	public void onStart() {
		super.onStart();
		isActive = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		isActive = false;
	}
	
	/**
	 * The dialog is posted to the UI thread, so callers on other threads can use this; the OK
	 * button has no listener and only closes the dialog.
	 */
	public void showAlertMsg(final String msg) {
		final Context ct = this;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder ad = new AlertDialog.Builder(ct);
				ad.setIcon(android.R.drawable.ic_dialog_alert);
				ad.setMessage(msg);
				ad.setNeutralButton("OK", null);
				
				ad.create().show();
			}
		});
	}
	
	private void initAds() {
        MobileAds.initialize(this, getString(R.string.id_ad_admob_app_sdk));
        
        // The banner is built here but enters the layout only when showBannerAd(true) runs.
        adView = new AdView(this);
        adView.setId(R.id.ad_bottom_banner);
        adView.setAdUnitId(getString(R.string.id_ad_admob_banner_in_game));
        adView.setAdSize(AdSize.SMART_BANNER);
        // On banner failure, with ads enabled, the slot switches to the native ad.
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
        
		adViewNative = new NativeExpressAdView(this);
		adViewNative.setId(R.id.ad_native_main_menu);
		adViewNative.setAdUnitId(getString(R.string.id_ad_admob_main_menu_native));
		// The native ad fills the width, with its height taken from Ratio.
		adViewNative.setAdSize(new AdSize(AdSize.FULL_WIDTH, Ratio.GetInstance().AD_NATIVE_BANNER_H));
		adViewNative.setBackgroundColor(Color.WHITE);
		
		// On native failure, with ads enabled, the slot switches to the banner; together with the
		// banner listener, the two formats hand the slot back and forth.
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
		
		// Video creatives start muted.
		adViewNative.setVideoOptions(new VideoOptions.Builder()
				.setStartMuted(true)
				.build());
		
		// The native ad is tried first; the banner only appears after a native failure.
		if (Settings.GetInstance().isShowAds()) {
        	showNativeAd(true);
		}
	}
	
	public synchronized void showBannerAd(final boolean show) {
		// The layout work is posted to the UI thread, where view changes must happen, so this can
		// be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				try {
					// Showing needs the banner, show true and ads enabled; hiding only needs the
					// banner, so it still works when ads are turned off.
					if (adView != null && show && Settings.GetInstance().isShowAds()) {
						RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, 
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						
						RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.leader_rel_layout_main);
						RenderSurfaceView renderSurfaceView = (RenderSurfaceView) findViewById(R.id.game_rendersurfaceview);
						RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, 
								RelativeLayout.LayoutParams.MATCH_PARENT);
						centerParam.addRule(RelativeLayout.CENTER_IN_PARENT);

						adView.loadAd(new AdRequest.Builder().build());
						
						// The native view is removed before the banner takes the bottom slot, and
						// the banner is added only when it has no parent, since adding a view that
						// already has one throws.
						mainLayout.removeView(adViewNative);
						if (adView.getParent() == null) {
							mainLayout.addView(adView, adParams);
						}
						
						// The render surface view is set to fill and centre in the parent.
						renderSurfaceView.setLayoutParams(centerParam);
					}
					else if (adView != null && !show) {
						RelativeLayout masterLayout = (RelativeLayout) findViewById(R.id.leader_rel_layout_main);
						masterLayout.removeView(adView);
					}
					
				} catch (Exception e) {
					Debug.e(e);
				}
			}
		});
	}
	
	public synchronized void showNativeAd(final boolean show) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				try {
					// Same conditions as the banner: showing needs ads enabled, hiding does not.
					if (adViewNative != null && show && Settings.GetInstance().isShowAds()) {
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		      				RelativeLayout.LayoutParams.MATCH_PARENT, 
		      				RelativeLayout.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
						lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						
						RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.leader_rel_layout_main);
						mainLayout.addView(adViewNative, lp);

						// The request starts after the view is attached at the bottom of the main
						// layout.
						adViewNative.loadAd(new AdRequest.Builder().build());
					}
					else if (adViewNative != null && !show) {
						RelativeLayout masterLayout = (RelativeLayout) findViewById(R.id.leader_rel_layout_main);
						masterLayout.removeView(adViewNative);
					}
				} catch (Exception e) {
					Debug.e(e);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.i("onActivityResult = " + requestCode + ", resultCode = " + resultCode);
		// Only request code 1 with RESULT_OK reads the "result" extra; any other result is only
		// logged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// activity succeeded
				data.getStringExtra("result");
			}
		}
	}
	
}
