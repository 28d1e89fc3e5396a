// Stand-in for AndEngine: moves an entity's centre from one y to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueSpanEntityModifier {

    public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
        super(pDuration, pFromY, pToY, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pY) {
        pEntity.setY(pY);
    }
}
