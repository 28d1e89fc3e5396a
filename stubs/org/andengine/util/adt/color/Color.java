// Stand-in for AndEngine: an RGBA colour with components from 0 to 1.
package org.andengine.util.adt.color;

public class Color {

    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color WHITE = new Color(1, 1, 1, 1);

    /**
     * The components are final and this class has no setters, unlike AndEngine's Color, so a
     * colour here never changes.
     */
    private final float red, green, blue, alpha;

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
        alpha = pAlpha;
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
}
