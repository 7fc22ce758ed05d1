/*
 * Draws a filled circle behind an ImageView's image and animates it when the pressed state
 * changes. setPressed starts one shared ObjectAnimator that drives the animationProgress property
 * through its getter and setter. Each setter call stores the value and invalidates the view.
 * onDraw then reads that value to size the circle while pressed, or to set its alpha after
 * release. onSizeChanged supplies the center and radius, so nothing sized is drawn before the
 * first layout.
 */
package com.velreria.keyboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * A round button based on ImageView that draws an animated pressed circle
 * behind its image. It overrides onDraw(Canvas canvas).
 */
public class CircleButton extends ImageView {

    /**
     * default pressed ring width in dp.
     */
    private static final int DEFAULT_PRESSED_RING_WIDTH_DIP = 4;

    /**
     * default pressed ring color.
     */
    private int pressedColor = Color.parseColor("#1acccccc");

    /**
     * pressed ring alpha.
     */
    private static final int PRESSED_RING_ALPHA = 75;


    /**
     * Reused for both press and release, and its target property name must match
     * getAnimationProgress and setAnimationProgress.
     */
    private ObjectAnimator pressedAnimator;

    private boolean isPressed;

    private float animationProgress;

    private Paint circlePaint;

    private int outerRadius;

    private int pressedRingRadius;

    private int pressedRingWidth;

    private int centerX;

    private int centerY;

    private static final int ANIMATION_TIME_ID = android.R.integer.config_shortAnimTime;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(pressedColor);
        pressedRingWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PRESSED_RING_WIDTH_DIP,
                getResources().getDisplayMetrics());
        // Lookup the animation time from the framework.
        int animationTime = getResources().getInteger(ANIMATION_TIME_ID);
        // Starts with an empty 0 to 0 range, and the show and hide methods set the real range
        // before each start.
        pressedAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        pressedAnimator.setDuration(animationTime);
    }

    /**
     * Hides the pressed ring with animation
     */
    private void hidePressedRing() {
        // end() stops any run still in progress before new values are set, so a quick press and
        // release never overlap on the same animator.
        pressedAnimator.end();
        pressedAnimator.setFloatValues(outerRadius, 0);
        pressedAnimator.start();
    }

    /**
     * 显示按压圆环
     */
    private void showPressedRing() {
        pressedAnimator.end();
        // Example: with outerRadius 40 the pressed circle grows from radius 35 to 40.
        pressedAnimator.setFloatValues(outerRadius - 5, outerRadius);
        pressedAnimator.start();
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isPressed()) {
            // pressedRingRadius is 0 after onSizeChanged, so the radius here is simply
            // animationProgress.
            canvas.drawCircle(centerX, centerY, pressedRingRadius + animationProgress, circlePaint);
        } else {
            // After release the full-size circle fades instead. Progress falls from outerRadius to
            // 0, so with outerRadius 40 the alpha runs from 40/40*26 = 26 down to 0. That alpha
            // stays on the paint until setPressed sets the color again.
            circlePaint.setAlpha((int) (animationProgress / outerRadius * 26.0F));
            canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);
        }
        // Called after the circle so the image is painted on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Example: a 100 by 80 view gives center (50, 40) and outerRadius 40.
        outerRadius = Math.min(w, h) / 2;
        pressedRingRadius = 0;
    }

    public void setAnimationProgress(float progress) {
        this.animationProgress = progress;
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // circlePaint stays null until init() runs after the superclass constructor, so this check
        // covers calls made before then. Setting the color also replaces the alpha left by onDraw.
        if(circlePaint != null) {
            circlePaint.setColor(pressedColor);
        }
        if (isPressed != pressed) {
            isPressed = pressed;
            if (isPressed) {
                showPressedRing();
            } else {
                hidePressedRing();
            }
        }
    }

    public void setPressedColor(int newColor) {
        this.pressedColor = newColor;
        invalidate();
    }
}
