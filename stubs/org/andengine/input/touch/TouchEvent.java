// Stand-in for AndEngine: a touch at a point in scene coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final float x, y;
    private final int action;

    private TouchEvent(final float pX, final float pY, final int pAction) {
        x = pX;
        y = pY;
        action = pAction;
    }

    public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
        // A new event is made on every call, whereas AndEngine's obtain takes events from a pool
        // that recycled events go back to.
        return new TouchEvent(pX, pY, pAction);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == ACTION_UP;
    }

    public boolean isActionMove() {
        return action == ACTION_MOVE;
    }
}
