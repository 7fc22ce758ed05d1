/*
 * Draws a string as a vertical column of single characters, one per row, and turns touches on the
 * column into the character under the finger. Callers set the characters with setIndex, which
 * caches per-character widths, and may pick one character to draw in a highlight color with
 * setChooseIndexColor. The constructor builds the shared Paint and the row height from styled
 * attributes. Measuring, drawing and hit testing all reuse that Paint, textHeight and
 * verticalSpace, so rows line up the same way in each. Touch results go to an IndexTouchListener
 * if one is set.
 */
package com.velreria.base.feature.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;

public class VerticalIndexView extends View {

    /**
     * Height of one row in pixels, from the Paint's font metrics rounded up; set once in the
     * constructor.
     */
    private int textHeight;
    /**
     * Gap in pixels between neighbouring rows, from the viv_textVerticalSpace attribute (1dp by
     * default).
     */
    private int verticalSpace;
    private Paint paint;
    private int textColor;
    private int chooseIndexColor;
    /**
     * Advance width of each character of indexText, filled by setIndex and read by position in
     * onDraw for centring.
     */
    private float[] charWidths;
    private String indexText;
    public VerticalIndexView(Context context) {
        this(context, null);
    }

    private IndexTouchListener touchListener = null;
    /**
     * Compared against each character in onDraw, where the char widens to long; the matching row
     * gets chooseIndexColor.
     */
    private long chooseIndex = 0x30;

    private float findMaxWidth(float[] arr) {
        float max = Float.MIN_VALUE;
        for (float f : arr) {
            if (f > max) max = f;
        }
        return max;
    }

    /**
     * The wanted width is the widest single glyph plus start and end padding, since each row holds
     * one character. EXACTLY returns the parent's size, AT_MOST caps the wanted width at it, and
     * UNSPECIFIED returns it as is. For example, a 20px widest glyph with 8px padding on each side
     * under AT_MOST 100 gives 36.
     */
    private int measureWidth(int measureSpec) {
        int paddingLeft, paddingRight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingLeft = getPaddingStart();
            paddingRight = getPaddingEnd();
        } else {
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
        }
        int reqTextWidth = getIndexTextWidth();

        int reqWidth = paddingLeft + paddingRight + reqTextWidth;
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, reqWidth);
        } else {
            result = reqWidth;
        }
        return result;
    }

    private int getIndexTextWidth() {
        int reqTextWidth = 0;
        // Empty or null text needs no width, giving 0, so findMaxWidth only ever sees a non-empty
        // array.
        if (!TextUtils.isEmpty(indexText)) {
            float[] widths = new float[indexText.length()];
            paint.getTextWidths(indexText, widths);
            reqTextWidth = (int) Math.ceil(findMaxWidth(widths));
        }
        return reqTextWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no text there is nothing to draw, and charWidths may still be null.
        if (TextUtils.isEmpty(indexText)) {
            return;
        }
        int paddingLeft, paddingRight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingLeft = getPaddingStart();
        } else {
            paddingLeft = getPaddingLeft();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingRight = getPaddingEnd();
        } else {
            paddingRight = getPaddingRight();
        }

        // Content width between the paddings, the box each glyph is centred in.
        float width = getWidth() - paddingLeft - paddingRight;

        float startX = paddingLeft;
        float startY = getPaddingTop();
        // Set after the first highlighted row so that at most one row gets chooseIndexColor, even
        // if the character repeats.
        boolean isActiveIndex = false;
        for (int i = 0; i < indexText.length(); i++) {
            // Reset on every row because the shared Paint keeps the color of the previous row.
            paint.setColor(textColor);
            if (!isActiveIndex) {
                if (indexText.charAt(i) == chooseIndex) {
                    paint.setColor(chooseIndexColor);
                    isActiveIndex = true;
                } else if (chooseIndex == "\u2605".charAt(0)) {
                    // a star as the chosen index highlights the first entry
                    paint.setColor(chooseIndexColor);
                    isActiveIndex = true;
                }
            }
            float charWidth = charWidths[i];
            float x = startX;
            // A glyph at least as wide as the content box is not centred and starts at the start
            // padding.
            if (charWidth < width) {
                x += (width - charWidth) / 2;
            }
            // ascent is negative, so subtracting it puts the glyph's top at startY and its
            // baseline one ascent below.
            float y = startY - paint.ascent();
            canvas.drawText(indexText, i, i + 1, x, y, paint);
            // Same row pitch as measureHeight: textHeight plus verticalSpace per row.
            startY += textHeight + verticalSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Empty text measures to 0 by 0, which also keeps measureHeight from calling length() on a
        // null indexText.
        if (TextUtils.isEmpty(indexText)) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press is reported even when indexAt finds no row and returns 0.
                if (touchListener != null) {
                    char index = indexAt(y);
                    touchListener.onIndexPressed(index, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null) {
                    char index = indexAt(y);
                    // Moves that fall outside every row (index 0) are not reported.
                    if (index > 0) {
                        touchListener.onIndexMoved(index, x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchReleased();
                }
                break;
        }

        // The constructor makes the view clickable, so the superclass consumes the DOWN and the
        // later MOVE and UP events keep arriving here.
        return super.onTouchEvent(event);
    }

    /**
     * Stores the character to highlight and its color, then redraws; only a redraw is needed
     * because sizes do not depend on color.
     */
    public void setChooseIndexColor(long chooseIndex, int color) {
        this.chooseIndex = chooseIndex;
        chooseIndexColor = color;
        invalidate();
    }

    /**
     * source must not be null, since its length is read at once. Widths are measured with the
     * current Paint and cached for onDraw, and requestLayout is needed because both width and
     * height depend on the text.
     */
    public void setIndex(String source) {
        indexText = source;
        charWidths = new float[indexText.length()];
        paint.getTextWidths(indexText, charWidths);
        requestLayout();
    }

    public void setTouchEventListener(IndexTouchListener l) {
        touchListener = l;
    }

    public VerticalIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The wanted height is the vertical padding plus one textHeight per character plus
     * verticalSpace between each pair. For example, 3 characters with textHeight 30, verticalSpace
     * 4 and no padding give 90 + 8 = 98. The spec modes are handled as in measureWidth.
     */
    private int measureHeight(int measureSpec) {
        int reqHeight = getPaddingTop() + getPaddingBottom() + textHeight * indexText.length()
                + (indexText.length() - 1) * verticalSpace;
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(specSize, reqHeight);
        } else {
            result = reqHeight;
        }
        return result;
    }

    public VerticalIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text size defaults to 12dp, color to black and the row gap to 1dp when the attributes
        // are absent; the TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.base_verticalIndexView);
        int textSize = a.getDimensionPixelSize(
                R.styleable.base_verticalIndexView_viv_textSize,
                DensityUtils.dpToPx(context, 12f));
        textColor = a.getColor(R.styleable.base_verticalIndexView_viv_textColor, Color.BLACK);
        verticalSpace = a.getDimensionPixelSize(R.styleable.base_verticalIndexView_viv_textVerticalSpace,
                DensityUtils.dpToPx(context, 1f));
        a.recycle();

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        Typeface typeface = FontUtils.getDinRegularTypeface(context);
        paint.setTypeface(typeface);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // descent minus ascent plus leading, rounded up, gives the row height used for measuring,
        // drawing and hit testing.
        textHeight = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading));

        // Clickable so that onTouchEvent gets the whole gesture; setWillNotDraw(false) makes sure
        // onDraw runs.
        setClickable(true);
        setWillNotDraw(false);
    }

    /**
     * Maps a y coordinate to the character of the row it falls in, or 0 if none. The first row
     * spans from 0 to textHeight plus half the gap (integer halving). The step after it also adds
     * the top padding, inner rows span textHeight plus the gap each, and the last row runs to the
     * bottom of the view. With no padding, textHeight 30 and verticalSpace 4, y 40 falls in [32,
     * 66) and gives the second character.
     */
    private char indexAt(float touchY) {
        if (TextUtils.isEmpty(indexText)) {
            return 0;
        }
        float startY = 0;
        for (int i = 0; i < indexText.length(); i++) {
            if (i == 0) {
                if (touchY >= startY && touchY < startY + textHeight + verticalSpace / 2) {
                    return indexText.charAt(i);
                }
                startY += getPaddingTop() + textHeight + verticalSpace / 2;
            } else if (i >= (indexText.length() - 1)) {
                if (touchY >= startY && touchY < getHeight()) {
                    return indexText.charAt(i);
                }
            } else {
                if (touchY >= startY && touchY < startY + textHeight + verticalSpace) {
                    return indexText.charAt(i);
                }
                startY += (textHeight + verticalSpace);
            }
        }
        return 0;
    }


    /**
     * Gets indexAt results: onIndexPressed on DOWN, onIndexMoved on MOVE over a row, and
     * onTouchReleased on UP or CANCEL. x and y are in this view's coordinates.
     */
    public interface IndexTouchListener {
        void onIndexPressed(char index, float x, float y);
        void onIndexMoved(char index, float x, float y);
        void onTouchReleased();
    }
}
