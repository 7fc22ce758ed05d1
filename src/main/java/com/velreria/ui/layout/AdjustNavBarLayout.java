/*
 * A ConstraintLayout that watches its own layout passes and tells one NavBarListener when the host
 * activity's navigation bar visibility is first known or later changes. Inflation registers the
 * view as its own layout-change listener. Each pass asks ActivityViewBinder whether the bar is
 * shown and compares the answer with the last stored value. release() undoes the registration and
 * drops both the listener and the activity.
 */
package com.velreria.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velreria.ui.util.ActivityViewBinder;

/**
 * Notifies a listener on the first layout and whenever the navigation bar visibility changes.
 */
public class AdjustNavBarLayout extends ConstraintLayout implements
        View.OnLayoutChangeListener {

    /**
     * Null until setOnNavigationBarListener is called, and null again after release(); while it is
     * null, layout passes are ignored.
     */
    private NavBarListener navBarListener;
    /**
     * Stays true until the first layout pass that happens with a listener set, so one report is
     * sent even if visibility never changes.
     */
    private boolean firstLayout = true;
    private boolean navBarShown;
    /**
     * The field initializer runs after the super constructor, so the cast throws
     * ClassCastException unless the view is built with an Activity context.
     */
    protected Activity activity = (Activity) getContext();

    public AdjustNavBarLayout(Context context) {
        this(context, null);
    }

    public AdjustNavBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustNavBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release() {
        removeOnLayoutChangeListener(this);
        this.navBarListener = null;
        this.activity = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Registration happens only here, not in the constructors, so only inflated instances
        // listen for layout changes.
        addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (null == navBarListener) return;
        // Example: the first pass reports shown and the callback fires; a second pass that is
        // still shown does nothing; a later pass that reports hidden fires again and stores false.
        boolean currShow = ActivityViewBinder.isNavigationBarShown(activity, activity.getWindow());

        // Always call back on the first layout, afterwards only on changes
        if (firstLayout) {
            firstLayout = false;
            navBarShown = currShow;
            navBarListener.onNavBarChanged();
        } else if (currShow != navBarShown) {
            navBarShown = currShow;
            navBarListener.onNavBarChanged();
        }
    }

    public void setOnNavigationBarListener(NavBarListener navBarListener) {
        this.navBarListener = navBarListener;
    }

    public interface NavBarListener {
        void onNavBarChanged();
    }
}
