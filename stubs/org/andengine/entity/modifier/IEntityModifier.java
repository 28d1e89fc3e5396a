// Stand-in for AndEngine: a modifier of an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

    /** A fresh modifier with the same settings, for another entity; only some modifiers copy. */
    default IEntityModifier deepCopy() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no deep copy");
    }

    interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
    }
}
