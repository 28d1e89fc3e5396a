// Stand-in for AndEngine: runs entity modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

    private final IEntityModifier[] modifiers;
    private int current;

    /**
     * An empty list is accepted here and fails at the first update; AndEngine rejects it in the
     * constructor.
     */
    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        super(null);
        modifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            onModifierStarted(pEntity);
        }
        float used = 0;
        do {
            final IEntityModifier modifier = modifiers[current];
            used += modifier.onUpdate(pSecondsElapsed - used, pEntity);
            if (modifier.isFinished() && ++current == modifiers.length) {
                finished = true;
                onModifierFinished(pEntity);
            }
        } while (used < pSecondsElapsed && !finished);
        return used;
    }

    @Override
    public SequenceEntityModifier deepCopy() {
        final IEntityModifier[] copies = new IEntityModifier[modifiers.length];
        for (int i = 0; i < modifiers.length; i++) {
            copies[i] = modifiers[i].deepCopy();
        }
        return new SequenceEntityModifier(copies);
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (final IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
