// Stand-in for AndEngine: a node of the scene tree; its position is its centre, from the parent's bottom-left, y up.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {

    protected float x, y, width, height;
    private float scaleX = 1, scaleY = 1, rotation;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true, ignoreUpdate, disposed;
    private IEntity parent;
    // Lists the update thread walks while handlers on other threads change them.
    private final List<IEntity> children = new CopyOnWriteArrayList<IEntity>();
    private final List<IEntityModifier> modifiers = new CopyOnWriteArrayList<IEntityModifier>();

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setY(final float pY) {
        y = pY;
    }

    public void setPosition(final float pX, final float pY) {
        x = pX;
        y = pY;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void setScale(final float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(final float pRotation) {
        rotation = pRotation;
    }

    public void setColor(final Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        alpha = pColor.getAlpha();
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        alpha = pAlpha;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean pVisible) {
        visible = pVisible;
    }

    public boolean isIgnoreUpdate() {
        return ignoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        ignoreUpdate = pIgnoreUpdate;
    }

    @Override
    public IEntity getParent() {
        return parent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        parent = pEntity;
    }

    @Override
    public boolean hasParent() {
        return parent != null;
    }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'.");
        }
        children.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!children.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    @Override
    public boolean detachSelf() {
        final IEntity parent = this.parent;
        return parent != null && parent.detachChild(this);
    }

    public void detachChildren() {
        for (final IEntity child : children) {
            detachChild(child);
        }
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return children.get(pIndex);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        modifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        modifiers.clear();
    }

    /**
     * Runs the entity modifiers of this entity and its children, unless updates are ignored.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (ignoreUpdate) {
            return;
        }
        for (final IEntityModifier modifier : modifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                modifiers.remove(modifier);
            }
        }
        for (final IEntity child : children) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        visible = true;
        ignoreUpdate = false;
        scaleX = 1;
        scaleY = 1;
        rotation = 0;
        alpha = 1;
        // Unlike AndEngine, whose reset resets each modifier and keeps it registered and also
        // resets the children, this drops the modifiers and leaves the children as they are.
        modifiers.clear();
    }

    @Override
    public void dispose() {
        if (disposed) {
            throw new AlreadyDisposedException();
        }
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Scene to local coordinates through the parents' positions, sizes and scales (rotation is not
     * taken into account); local coordinates start at the bottom-left corner.
     */
    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        final float[] p = parent == null ? new float[] { pX, pY } : parent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return new float[] { (p[0] - x) / scaleX + width / 2, (p[1] - y) / scaleY + height / 2 };
    }

    /**
     * The inverse of convertSceneCoordinatesToLocalCoordinates.
     */
    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
        final float parentX = x + (pX - width / 2) * scaleX;
        final float parentY = y + (pY - height / 2) * scaleY;
        return parent == null ? new float[] { parentX, parentY } : parent.convertLocalCoordinatesToSceneCoordinates(parentX, parentY);
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
