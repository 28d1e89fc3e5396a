/*
 * Application subclass that turns on multidex loading and sends UI click events and screen views
 * to Google Analytics. Each send method asks getTracker for a tracker, and getTracker builds a new
 * one from the R.xml.analytics configuration on every call. Any exception while building or
 * sending is logged through Debug.e and swallowed, so analytics failures do not propagate to
 * callers.
 */
package messi.Ronaldo.tictactoe.utils;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import messi.Ronaldo.tictactoe.R;

import org.andengine.util.debug.Debug;

public class Analytics extends MultiDexApplication {

    public void sendBtnClickedEvent(Context context, String label){
        try {
            // If getTracker returned null, this line throws a NullPointerException, which the
            // catch below logs.
            getTracker().send(new HitBuilders.EventBuilder().setCategory("UI").setAction("click").setLabel(label).build());
        }
        catch (Exception e){
            Debug.e(e);
        }
    }

    public void sendScreenViewEvent(String screenName) {
        try {
            Tracker tracker = getTracker();
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
        catch (Exception e){
            Debug.e(e);
        }
    }

    /**
     * Synchronized so that concurrent callers build trackers one at a time. The result is null
     * when building fails.
     */
    synchronized public Tracker getTracker() {
        Tracker tracker = null;
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.analytics);
        }
        catch (Exception e){
            Debug.e(e);
        }

        return tracker;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext, so the base context exists before
        // the secondary dex files are loaded.
        MultiDex.install(this);
    }
}
