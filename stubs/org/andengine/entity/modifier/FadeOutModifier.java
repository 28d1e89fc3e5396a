// Stand-in for AndEngine: fades an entity's alpha from 1 to 0.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class FadeOutModifier extends SingleValueSpanEntityModifier {

    public FadeOutModifier(final float pDuration) {
        super(pDuration, 1, 0, null);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pAlpha) {
        pEntity.setAlpha(pAlpha);
    }
}
