// Stand-in for AndEngine: the modifier base that tells its listener when it starts and finishes.
package org.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T> {

    private final IModifierListener<T> listener;
    private boolean autoUnregisterWhenFinished = true;
    protected boolean started;
    protected boolean finished;

    public BaseModifier(final IModifierListener<T> pModifierListener) {
        listener = pModifierListener;
    }

    /**
     * Called on the first update; notifies the listener that the modifier has started.
     */
    protected void onModifierStarted(final T pItem) {
        if (listener != null) {
            listener.onModifierStarted(this, pItem);
        }
    }

    /**
     * Called once the modifier has finished; notifies the listener.
     */
    protected void onModifierFinished(final T pItem) {
        if (listener != null) {
            listener.onModifierFinished(this, pItem);
        }
    }

    @Override
    public void reset() {
        started = false;
        finished = false;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return autoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
        autoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }
}
