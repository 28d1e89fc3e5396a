// Stand-in for AndEngine: a line-by-line text whose size is measured with its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {

    private final IFont font;
    private final int charactersMaximum;
    private CharSequence text;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    /**
     * Takes no TextOptions, so there is no auto wrap, alignment or leading, unlike AndEngine's
     * Text constructors, which accept them.
     */
    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        font = pFont;
        charactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * The text may hold at most the characters given at construction; its size follows the text.
     */
    public void setText(final CharSequence pText) {
        if (pText.length() > charactersMaximum) {
            throw new OutOfCharactersException("Characters: maximum: '" + charactersMaximum + "' required: '" + pText.length() + "'.");
        }
        text = pText;
        final String[] lines = pText.toString().split("\n", -1);
        float lineWidthMaximum = 0;
        for (final String line : lines) {
            lineWidthMaximum = Math.max(lineWidthMaximum, font.getTextWidth(line));
        }
        width = lineWidthMaximum;
        height = lines.length * font.getLineHeight();
    }
}
