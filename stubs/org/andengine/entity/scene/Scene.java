// Stand-in for AndEngine: the root entity of what the engine shows; passes touches to its touch areas.
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<ITouchArea>();
    private IBackground background;
    private boolean backgroundEnabled = true;

    public void setBackground(final IBackground pBackground) {
        background = pBackground;
    }

    public IBackground getBackground() {
        return background;
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
        backgroundEnabled = pEnabled;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return touchAreas.remove(pTouchArea);
    }

    public List<ITouchArea> getTouchAreas() {
        return touchAreas;
    }

    /**
     * Offers the event to the touch areas that are attached to this scene and contain the point,
     * the last registered first, until one handles it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final ITouchArea[] areas = touchAreas.toArray(new ITouchArea[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            final ITouchArea area = areas[i];
            // The attachment check is this stub's own; AndEngine's scene offers touches to
            // registered areas without it.
            if (isAttached(area) && area.contains(x, y)) {
                final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAttached(final ITouchArea pTouchArea) {
        IEntity entity = pTouchArea instanceof IEntity ? ((IEntity) pTouchArea).getParent() : null;
        while (entity != null && entity != this) {
            entity = entity.getParent();
        }
        return entity == this;
    }
}
