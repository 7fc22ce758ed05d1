/*
 * Draws a camera-style frame overlay: a half-transparent black layer covers the view, a rounded
 * rectangle is punched out of it, a white 2dp outline surrounds the hole, and an optional bitmap
 * is stretched over the hole. Everything is laid out in onDraw from the view's layout-param width
 * and height. The hole's bounds are kept in boxRect so callers can read the box position after a
 * draw, and the hole's height is its width times radio.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velreria.base.feature.analytics.ColorUtils;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;

public class PhotoBoxView extends View {
    /**
     * Replaced with fresh bounds on every draw; until the first draw it is an empty rectangle at
     * the origin.
     */
    public RectF boxRect = new RectF();

    /**
     * Height-to-width ratio of the hole; onDraw reads it on each pass, so a new value shows only
     * on the next redraw.
     */
    private float radio = 0.63f;//照相框比率
    private Paint paint = new Paint();
    private Bitmap bitmap;

    /**
     * Returns the hole's top-left corner in this view's pixels, truncated to int, as computed by
     * the latest draw.
     */
    public int[] getPhotoBoxLocation() {
        if (boxRect == null)
            return null;
        else
            return new int[]{(int) boxRect.left, (int) boxRect.top};
    }

    public float getRadio() {
        return radio;
    }

    public PhotoBoxView(Context context) {
        this(context, null);
    }

    public PhotoBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from the layout params, not the measured size, so MATCH_PARENT or
        // WRAP_CONTENT (both negative constants) or a zero size skip drawing entirely; the owner
        // must assign exact pixel values.
        if (getLayoutParams() != null) {
            int width = getLayoutParams().width;
            int height = getLayoutParams().height;
            if (width <= 0 || height <= 0) {
                return;
            }
            // DST_OUT needs this offscreen layer so that it erases only the dim fill drawn into
            // the layer and not pixels already drawn beneath this view.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = width;
            rect.top = 0;
            rect.bottom = height;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ColorUtils.withAlpha(Color.BLACK, 0.5f));
            canvas.drawRect(rect, paint);
            boxRect = new RectF();
            boxRect.left = DensityUtils.dpToPx(getContext(), 32);
            boxRect.right = width - boxRect.left;
            // Example with density 3 and width 1080: left is 96 and right is 984, so the hole is
            // 888 wide and 888 * 0.63 = 559.44 high.
            float h = (boxRect.right - boxRect.left) * radio;
            // The hole sits below a 44dp band plus the status bar and is centred in the height
            // left after also removing 56dp. Continuing the example with height 1200 and a 72px
            // status bar: top = 132 + 72 + (1200 - 559.44 - 168 - 72) / 2 = 404.28.
            boxRect.top = DensityUtils.dpToPx(getContext(), 44) + ActivityViewBinder.getStatusBarHeight(getContext()) + ((height - h) - DensityUtils.dpToPx(getContext(), 56) - ActivityViewBinder.getStatusBarHeight(getContext())) / 2;
            boxRect.bottom = boxRect.top + h;

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // DST_OUT with an opaque colour clears the dim layer wherever the rounded rectangle
            // covers it, which makes the hole.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawRoundRect(boxRect, DensityUtils.dpToPx(getContext(), 12), DensityUtils.dpToPx(getContext(), 12), paint);

            RectF whiteRect = new RectF();
            // The outline is 1dp larger on each side, so the 2dp stroke centred on it runs from
            // the hole's edge outward and does not cover the hole.
            whiteRect.left = boxRect.left - DensityUtils.dpToPx(getContext(), 1);
            whiteRect.right = boxRect.right + DensityUtils.dpToPx(getContext(), 1);
            whiteRect.top = boxRect.top - DensityUtils.dpToPx(getContext(), 1);
            whiteRect.bottom = boxRect.bottom + DensityUtils.dpToPx(getContext(), 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
            paint.setColor(Color.WHITE);
            // With SRC the stroke replaces layer pixels instead of erasing them as DST_OUT would.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawRoundRect(whiteRect, DensityUtils.dpToPx(getContext(), 12), DensityUtils.dpToPx(getContext(), 12), paint);

            if (bitmap != null){
                paint.setStyle(Paint.Style.FILL);
                // The xfermode is cleared so the bitmap draws normally; it is scaled into the
                // outline rectangle and covers both the hole and the stroke.
                paint.setXfermode(null);
                canvas.drawBitmap(bitmap,null,whiteRect,paint);
            }

            canvas.restoreToCount(saveCount);
        }
    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
