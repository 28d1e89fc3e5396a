// Stand-in for AndEngine: calls its callback once, after the given seconds of update time.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Has no auto-reset option, unlike AndEngine's TimerHandler; fires once until reset() is called.
 */
public class TimerHandler implements IUpdateHandler {

    private final float timerSeconds;
    private final ITimerCallback callback;
    private float secondsElapsed;
    private boolean triggered;

    public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
        timerSeconds = pTimerSeconds;
        callback = pTimerCallback;
    }

    public boolean isTimerCallbackTriggered() {
        return triggered;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (triggered) {
            return;
        }
        secondsElapsed += pSecondsElapsed;
        if (secondsElapsed >= timerSeconds) {
            triggered = true;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        triggered = false;
        secondsElapsed = 0;
    }
}
