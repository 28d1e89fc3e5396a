// Stand-in for AndEngine: moves one entity value linearly from a start to an end value over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public abstract class SingleValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

    final float duration, fromValue, toValue;
    private float secondsElapsed;

    /**
     * Takes no ease function, unlike AndEngine's span modifiers, which accept one to shape how the
     * value moves between start and end.
     */
    public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        super(pListener);
        duration = pDuration;
        fromValue = pFromValue;
        toValue = pToValue;
    }

    protected abstract void onSetValue(IEntity pEntity, float pValue);

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onModifierStarted(pEntity);
        }
        final float used = Math.min(duration - secondsElapsed, pSecondsElapsed);
        secondsElapsed += used;
        final float percentage = duration > 0 ? secondsElapsed / duration : 1;
        onSetValue(pEntity, fromValue + (toValue - fromValue) * percentage);
        if (secondsElapsed >= duration) {
            finished = true;
            onModifierFinished(pEntity);
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        secondsElapsed = 0;
    }
}
