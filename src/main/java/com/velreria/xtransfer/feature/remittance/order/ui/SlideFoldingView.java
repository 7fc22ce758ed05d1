/*
 * A ScrollView whose first child can be dragged down while the scroll is at the top, and whose
 * title bar sticks to the top once the content is scrolled up to it. onFinishInflate binds the
 * children and keeps the first child. Each onLayout puts the title bar just above the content and
 * hides it. onScrollChanged then either pins the bar at the scroll offset or parks it above the
 * content, and tells the StickListener. originalBounds holds the child's bounds during a drag and
 * is empty otherwise, which is what isFolded tests.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R2;

public class SlideFoldingView extends ScrollView implements View.OnClickListener {

    @BindView(R2.id.folding_view)
    ImageView foldingView;
    @BindView(R2.id.flow_view)
    ConfirmOrderTitleView flowView;
    @BindView(R2.id.confirm_order_content)
    ConstraintLayout content;

    /**
     * First child of the scroll view, taken in onFinishInflate. Touches are passed to the fold
     * handling only once it is set.
     */
    FrameLayout foldingLayout;

    /**
     * Title bar height, read in updateFlowPosition and used to find the scroll offset at which the
     * bar sticks.
     */
    private int flowHeight;
    private float lastTouchY;
    /**
     * Bounds of the child saved when a drag starts. Empty means the view is not folded.
     */
    private Rect originalBounds = new Rect();

    private StickListener stickListener;
    /**
     * When false, onLayout leaves the title bar's padding, position and visibility to the caller.
     */
    private boolean autoLayout = true;

    public SlideFoldingView(Context context) {
        this(context, null);
    }

    public SlideFoldingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideFoldingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view binds itself, so the annotated fields are set before getChildAt and getBack are
        // used below.
        ButterKnife.bind(this, this);

        setOverScrollMode(OVER_SCROLL_NEVER);

        foldingLayout = (FrameLayout) getChildAt(0);
        flowView.getBack().setOnClickListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so each relayout puts the title bar back above the content
        // and hides it again.
        updateFlowPosition();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // While the view is folded, the title bar stays where it is.
        if (!isFolded()) {
            int[] location = new int[2];
            content.getLocationInWindow(location);
            // Scroll offset at which the content's top meets the bottom of the title bar, e.g.
            // content top 600 and bar height 150 give 450.
            int stickY = content.getTop() - flowHeight;

            // Same as t >= stickY. From offset 450 on, the bar is shown and moved by t so it stays
            // at the top of the visible area; below that it is hidden and parked above the
            // content. The listener is called on every scroll change, not only when the state
            // flips.
            if (Math.max(t, stickY) == t) {
                flowView.setVisibility(VISIBLE);
                flowView.setTranslationY(t);

                if (stickListener != null) stickListener.onStick();
            } else {
                flowView.setVisibility(INVISIBLE);
                flowView.setTranslationY(stickY);

                if (stickListener != null) stickListener.onUnstick();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The fold handling only watches events, and the ScrollView still gets every event for its
        // normal scrolling.
        if (foldingLayout != null) handleTouch(ev);

        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Saves the start point, and each move then measures from the previous event's y.
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragFolding(ev);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    private void dragFolding(MotionEvent ev) {
        float startY = lastTouchY;
        // lastTouchY moves on to this event, so dy is the step since the last event and not since
        // touch down.
        float endY = lastTouchY = ev.getY();

        // move the folding layout along with the finger
        if (isAtTop() || isFolded()) {
            int dy = (int) (endY - startY);
            if (!isFolded()) {
                // Before a drag begins, the child's current bounds are saved, which also marks the
                // view as folded from here on.
                originalBounds.set(foldingLayout.getLeft(), foldingLayout.getTop(), foldingLayout.getRight(), foldingLayout.getBottom());
            }

            int top = foldingLayout.getTop() + dy;
            int bottom = foldingLayout.getBottom() + dy;
            foldingLayout.layout(foldingLayout.getLeft(), top, foldingLayout.getRight(), bottom);

            // Once the child is back at or above its saved top, or the scroll offset passes its
            // top, it snaps back and the saved bounds are emptied. For example, with a saved top
            // of 0, a step of +40 gives 40 and stays folded, then a step of -50 gives -10 and
            // snaps back to 0. An upward or zero first step snaps back at once.
            if (foldingLayout.getTop() <= originalBounds.top || getScrollY() > foldingLayout.getTop()) {
                foldingLayout.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);    // set back
                originalBounds.setEmpty();
            }
        }
    }

    public boolean isFolded() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private void updateFlowPosition() {
        if (autoLayout) {
            int[] location = new int[2];
            content.getLocationInWindow(location);

            // The title bar gets top padding equal to the status bar height before its height is
            // read.
            flowView.setPadding(0, ActivityViewBinder.getStatusBarHeight(getContext()), 0, 0);
            flowHeight = flowView.getHeight();

            int translationY = content.getTop() - flowHeight;
            flowView.setTranslationY(translationY);
            flowView.setVisibility(INVISIBLE);
        }
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setOnStickListener(StickListener listener) {
        stickListener = listener;
    }

    /**
     * Looks up a drawable named from both currency codes in lower case, e.g. "USD" and "CNY" give
     * xtransfer_usd_cny. If none resolves, the current image stays.
     */
    public void setFoldingImage(String sourceCurrency, String targetCurrency) {
        Drawable drawable = ImageUrlResolver.getDrawableByName(getContext(),
                ("xtransfer_" + sourceCurrency + "_" + targetCurrency).toLowerCase()
                        );

        if (drawable != null) foldingView.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // Only the view from flowView.getBack() is registered with this listener, in
        // onFinishInflate.
        if (v == flowView.getBack()) {
            if (stickListener != null) stickListener.onBackClick();
        }
    }

    public interface StickListener {

        void onStick();

        void onUnstick();

        void onBackClick();
    }
}
