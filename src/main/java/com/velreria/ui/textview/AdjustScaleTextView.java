package com.velreria.ui.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自适应宽度的TextView
 */
public class AdjustScaleTextView extends TextView {

    private Paint paint = new Paint();
    private float minTextSize;
    private float preferredTextSize;

    public AdjustScaleTextView(Context context) {
        this(context, null);
    }

    public AdjustScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getTextSize() is in pixels, so preferredTextSize and every size set below are pixel
        // values.
        this.preferredTextSize = getTextSize();
    }

    /**
     * Resize the textsize of the TextView so the text will fit within the bounds of the TextView.
     */
    private void fitTextToWidth(final String text, final int availableWidth) {
        // Zero width (not yet laid out), null or empty text leaves the current size untouched.
        if (availableWidth <= 0 || text == null || text.length() == 0)
            return;

        // Padding is subtracted, so the text must fit the content area, not the whole view.
        final int targetWidth = availableWidth - this.getPaddingLeft() - this.getPaddingRight();

        String log = "targetWidth = " + targetWidth;

        // Copy the current paint settings.
        paint.set(this.getPaint());

        // Restore the original text size.
        paint.setTextSize(preferredTextSize);
        final float textWidth = paint.measureText(text);

        // If the text width is smaller than the target width, no need to run a binary search to set the text size.
        if (textWidth <= targetWidth) {
            // Text that already fits is reset to the preferred size, undoing any earlier shrink.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.preferredTextSize);
            return;
        }

        // Run a binary search to find the largest possible text size which the width of the text is not bigger than the target width.
        float hi = this.preferredTextSize;
        float lo = this.minTextSize;

        log = "this.preferredTextSize = " + this.preferredTextSize + ", this.minTextSize = " + this.minTextSize;

        final float threshold = 0.5f; // How close we have to be

        // Each pass halves the range; from 40 to 0 it stops after 7 passes, at a gap of 0.3125.
        while ((hi - lo) > threshold) {
            final float size = (hi + lo) / 2;
            paint.setTextSize(size);
            // A width equal to the target counts as too big, so lo only moves to sizes that stay
            // strictly narrower.
            if (paint.measureText(text) >= targetWidth)
                hi = size; // too big
            else
                lo = size; // too small
        }
        // Use lo so that we undershoot rather than overshoot.
        log = "this.minTextSize = " + lo;
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    public float getPreferredTextSize() {
        return preferredTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Refits on every draw, using the view's current width and text.
        this.fitTextToWidth(getText().toString(), getWidth());
    }

    /**
     * Lower bound of the search, in pixels.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setPreferredTextSize(float preferredTextSize) {
        this.preferredTextSize = preferredTextSize;
    }
}
