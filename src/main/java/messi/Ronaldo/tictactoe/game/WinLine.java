/*
 * Sprite for the line drawn through a winning row, column or diagonal. The position given at
 * construction is kept as the board center. show picks an angle and, for the outer columns and
 * rows, shifts 160 units from that center. reset hides the line and moves it back to the center.
 */
package messi.Ronaldo.tictactoe.game;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WinLine extends Sprite {
    /**
     * Construction position, used as the center that every placement is measured from.
     */
    private float pX;
    private float pY;

    public WinLine(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
        this.pX = pX;
        this.pY = pY;
    }

    private float angle;

    @Override
    public void reset() {
        setVisible(false);
        setPosition(pX, pY);
        setRotation(-angle);
    }

    // 1-3: vertical lines, 4-6: horizontal lines, 7-8: diagonals
    public void show(int number) {
        // Numbers 2, 5, 7 and 8 leave the position unchanged, so reset should run first to put the
        // line back at the center. A number outside 1-8 shows the line with the previous angle.
        setVisible(true);
        if (number >= 1 && number <= 3) {
            angle = 90;
            switch (number) {
                case 1:
                    setPosition(pX - 160, pY);
                    break;
                case 3:
                    setPosition(pX + 160, pY);
                    break;
            }
        } else if (number >= 4 && number <= 6) {
            angle = 0;
            switch (number) {
                case 4:
                    setPosition(pX, pY - 160);
                    break;
                case 6:
                    setPosition(pX, pY + 160);
                    break;
            }
        } else if (number == 7) {
            angle = 45;
        } else if (number == 8) {
            angle = -45;
        }
        setRotation(angle);
    }
}
