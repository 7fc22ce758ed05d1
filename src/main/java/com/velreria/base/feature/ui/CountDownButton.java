/*
 * Custom View that draws a background disc with a pie slice whose sweep follows the share of a
 * ten-second countdown still left. start makes a fresh CountDownTimer whose ticks update remaining
 * and redraw. Its natural end goes through finish, so running out and ending early notify the
 * listener alike. stopTimer is the first step of start, finish, cancelTimer and reset, which keeps
 * at most one timer alive.
 */
package com.velreria.base.feature.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small ring that empties over one countdown. When the countdown runs out (or finish() cuts it
 * short) the listener's onStart is called, so that the owner can refresh and start again;
 * cancelTimer stops it and calls onCancel.
 */
public class CountDownButton extends View {

    /**
     * With 100 ms ticks, a full run gives about a hundred redraws.
     */
    private static final long DURATION_MS = 10000;
    private static final long TICK_MS = 100;

    public interface Listener {
        void onStart();

        void onCancel();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private CountDownTimer timer;
    private Listener listener;
    // Share of the countdown still left, 1 at the start and 0 at the end.
    private float remaining = 1f;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.parseColor("#E6E9EE"));
        progressPaint.setColor(Color.parseColor("#347CFF"));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setCircleBgColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    /**
     * Starts a full countdown, dropping any one that is running.
     */
    public void start() {
        stopTimer();
        remaining = 1f;
        timer = new CountDownTimer(DURATION_MS, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 2500 ms left gives 2500 / 10000 = 0.25, a quarter circle.
                remaining = (float) millisUntilFinished / DURATION_MS;
                invalidate();
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
        invalidate();
    }

    /**
     * Ends the countdown now, as if it had run out.
     */
    public void finish() {
        // Stopping first matters when finish is called by hand: a still-running timer would tick
        // again and raise remaining above 0.
        stopTimer();
        remaining = 0f;
        invalidate();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Unlike finish and reset, remaining is not touched, so the slice stays at its last share.
     */
    public void cancelTimer() {
        stopTimer();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Stops the countdown without telling the listener and fills the ring again.
     */
    public void reset() {
        stopTimer();
        remaining = 1f;
        invalidate();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Bounds are a centred square whose side is the shorter side of the view; for example, a
        // 120 by 80 view gives left 20, top 0, right 100, bottom 80.
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, circlePaint);
        // Starts at -90 degrees (the top) and sweeps clockwise by 360 times remaining, through the
        // centre; at remaining 0 only the background disc shows.
        canvas.drawArc(bounds, -90f, 360f * remaining, true, progressPaint);
    }
}
