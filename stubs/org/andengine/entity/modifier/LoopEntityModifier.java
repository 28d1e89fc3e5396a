// Stand-in for AndEngine: repeats an entity modifier forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

    private final IEntityModifier modifier;

    /**
     * This class only has the endless form; AndEngine's LoopEntityModifier also has constructors
     * that take a loop count and a listener.
     */
    public LoopEntityModifier(final IEntityModifier pModifier) {
        super(null);
        modifier = pModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        float used = 0;
        while (used < pSecondsElapsed) {
            final float step = modifier.onUpdate(pSecondsElapsed - used, pEntity);
            used += step;
            if (modifier.isFinished()) {
                modifier.reset();
            }
            if (step == 0) {
                break;
            }
        }
        return used;
    }

    @Override
    public LoopEntityModifier deepCopy() {
        return new LoopEntityModifier(modifier.deepCopy());
    }

    @Override
    public void reset() {
        super.reset();
        modifier.reset();
    }
}
