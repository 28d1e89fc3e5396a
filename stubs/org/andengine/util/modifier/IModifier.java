// Stand-in for AndEngine: a change applied to an item over update time.
package org.andengine.util.modifier;

public interface IModifier<T> {

    /**
     * Advances by at most pSecondsElapsed and returns the seconds it used.
     */
    float onUpdate(float pSecondsElapsed, T pItem);

    void reset();

    boolean isFinished();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
