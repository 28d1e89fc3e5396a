/*
 * Keeps a TextView's text on one line of its width by lowering the text size one pixel at a time
 * until the measured text fits inside the padding. A fit runs whenever the view is resized or its
 * text changes. The size is only ever lowered here, so text that later becomes shorter keeps the
 * smaller size.
 */
package messi.Ronaldo.tictactoe.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that lowers its text size until the text fits its width.
 */
public class TextFitTextView extends TextView {

    public TextFitTextView(Context context) {
        super(context);
    }

    public TextFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so text set during inflation is skipped here
        // and fitted later from onSizeChanged.
        fitText(getWidth());
    }

    /**
     * Nothing is done before the view has a width.
     */
    private void fitText(int width) {
        // For example, a width of 200 with 16px of padding on each side leaves 168px for the text.
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0)
            return;
        String text = getText().toString();
        float size = getTextSize();
        // Each setTextSize updates the paint, so the next measureText call measures at the new
        // size; the loop stops at 1px even if the text still overflows.
        while (size > 1 && getPaint().measureText(text) > available) {
            size--;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
