// Stand-in for AndEngine: an engine that takes a fixed number of equal steps per second.
package org.andengine.engine;

import java.util.concurrent.TimeUnit;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {

    private final long stepNanos;
    private final float stepSeconds;
    private long nextStep;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        stepNanos = TimeUnit.SECONDS.toNanos(1) / pStepsPerSecond;
        stepSeconds = 1f / pStepsPerSecond;
    }

    /**
     * Sleeps until the next step is due; after a pause or a slow step, steps are counted afresh
     * from now rather than caught up.
     */
    @Override
    protected void onTickUpdate() throws InterruptedException {
        final long now = System.nanoTime();
        if (nextStep == 0 || now - nextStep > stepNanos) {
            nextStep = now;
        }
        TimeUnit.NANOSECONDS.sleep(nextStep - now);
        nextStep += stepNanos;
        onUpdate(stepSeconds);
    }
}
