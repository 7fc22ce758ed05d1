/*
 * Draws the check mark itself in onDraw, sized to the smaller side inside the padding. setmChecked
 * switches the state and redraws only when the state changes.
 */
package imdao.cn.roundchoice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark: a grey ring when unchecked, a filled circle with a white tick when checked.
 */
public class RoundChoiceView extends View {

    private static final int RING_COLOR = Color.parseColor("#C7CBD0");
    private static final int CHECKED_COLOR = Color.parseColor("#1E82FF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean mChecked;

    public RoundChoiceView(Context context) {
        this(context, null);
    }

    public RoundChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is anchored at the top-left padding corner. In a 100 x 48 view without
        // padding, the circle sits at the left with its centre at (24, 24).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 12f;
        float cx = getPaddingLeft() + size / 2f;
        float cy = getPaddingTop() + size / 2f;
        // Pulling the radius in by half the stroke keeps the ring inside the square. For size 48,
        // stroke is 4 and radius is 22, so the ring spans 20 to 24 from the centre.
        float radius = size / 2f - stroke / 2f;
        paint.setStrokeWidth(stroke);
        if (mChecked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
            // The path is reused across draws, so it is reset before the three tick points are
            // added. In a 48 square those points are (13.44, 24), (21.6, 32.16) and (35.52, 16.8).
            tick.reset();
            tick.moveTo(cx - size * 0.22f, cy);
            tick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
            tick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
            // The tick is stroked with the same width as the ring.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(RING_COLOR);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
