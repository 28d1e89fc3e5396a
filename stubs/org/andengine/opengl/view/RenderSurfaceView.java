// Stand-in for AndEngine: the view the engine shows in; nothing is drawn, touches go to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

    private Engine engine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setRenderer(final Engine pEngine) {
        engine = pEngine;
    }

    /**
     * Maps view pixels onto the camera, with y growing upward; a view not yet laid out counts as
     * the camera's size.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent pEvent) {
        final Camera camera = engine.getCamera();
        final float viewWidth = getWidth() > 0 ? getWidth() : camera.getWidth();
        final float viewHeight = getHeight() > 0 ? getHeight() : camera.getHeight();
        final float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / viewWidth;
        final float y = camera.getYMin() + camera.getHeight() - pEvent.getY() * camera.getHeight() / viewHeight;
        engine.onTouchEvent(TouchEvent.obtain(x, y, pEvent.getActionMasked()));
        return true;
    }
}
