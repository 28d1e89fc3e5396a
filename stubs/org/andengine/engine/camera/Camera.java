// Stand-in for AndEngine: the part of the scene that is shown, in scene coordinates.
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class Camera {

    private float xMin, yMin;
    private final float width, height;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        xMin = pX;
        yMin = pY;
        width = pWidth;
        height = pHeight;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin() {
        return yMin;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        xMin = pCenterX - width / 2;
        yMin = pCenterY - height / 2;
    }

    /**
     * The camera does not follow entities here; the game only clears the chase entity.
     */
    public void setChaseEntity(final IEntity pChaseEntity) {
    }
}
