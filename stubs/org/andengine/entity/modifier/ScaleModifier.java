// Stand-in for AndEngine: scales an entity from one scale to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueSpanEntityModifier {

    /**
     * Takes no listener or ease function, unlike AndEngine's ScaleModifier.
     */
    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, pFromScale, pToScale, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pScale) {
        pEntity.setScale(pScale);
    }

    @Override
    public ScaleModifier deepCopy() {
        return new ScaleModifier(duration, fromValue, toValue);
    }
}
