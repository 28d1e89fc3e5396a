// Stand-in for AndEngine: lets its duration pass without changing the entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends SingleValueSpanEntityModifier {

    public DelayModifier(final float pDuration) {
        super(pDuration, 0, 0, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pValue) {
    }
}
