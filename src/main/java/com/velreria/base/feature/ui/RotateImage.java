/*
 * Keeps one infinite RotateAnimation and lets updateRotation start or clear it whenever visibility
 * or window attachment changes. Both conditions are checked together each time, so it does not
 * matter which of them becomes true first.
 */
package com.velreria.base.feature.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Loading spinner: the image turns round once a second while the view is visible and attached.
 */
public class RotateImage extends AppCompatImageView {

    private RotateAnimation rotation;

    public RotateImage(Context context) {
        this(context, null);
    }

    public RotateImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pivot is the view's own centre, and the linear interpolator keeps the speed even, so
        // each repeat joins the next without easing.
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateRotation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach clears the animation directly; a later onAttachedToWindow restarts the spin if
        // the view is still visible.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    private void updateRotation() {
        // The view constructor may set the visibility before the animation exists.
        if (rotation == null) {
            return;
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // startAnimation begins again from 0 degrees, so each show restarts the turn.
            startAnimation(rotation);
        } else {
            clearAnimation();
        }
    }
}
