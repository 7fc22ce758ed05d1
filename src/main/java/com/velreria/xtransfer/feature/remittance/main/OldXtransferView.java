/*
 * Older transfer layout in which a custom keyboard slides up from the bottom and a ScrollView is
 * resized and scrolled so the focused amount input stays above it. Focus callbacks open the
 * keyboard, or scroll to the input if it is already open. showRateStatus, shouldRefresh and taps
 * outside the inputs, keyboard and start layout close it. The slide is a 300 ms TranslateAnimation
 * guarded by canToggleKeyboard, so toggles during a running slide are dropped. initPopupViews must
 * run first because it sets the keyboard height that the slide and scroll limit use.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import butterknife.BindView;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.TouchUtils;
import com.velreria.base.feature.xtransfer_explorer.XtransferExplorerOpenView;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class OldXtransferView extends BaseXtransferView
{
    /**
     * Raw screen Y of the last ACTION_DOWN, used to tell taps from drags.
     */
    private int touchDownY = 0;

    /**
     * True once the finger has moved more than 20px vertically from touchDownY; only non-drag
     * releases can close the keyboard.
     */
    private boolean isDragging = false;

    @BindView(R2.id.xtransfer_scroll_view)
    ScrollView xtransferScrollView;
    @BindView(R2.id.view_explorer_open)
    XtransferExplorerOpenView explorerOpenView;
    @BindView(R2.id.xtransfer_padding_top)
    View paddingTop;
    /**
     * False while the keyboard animation is running.
     */
    private boolean canToggleKeyboard = true;
    /**
     * After the keyboard opens, transferLayoutBottom is the on-screen bottom of
     * startTransferLayout and scrollLimit is the keyboard's top edge.
     */
    private int transferLayoutBottom;
    private int scrollLimit;
    /**
     * Height given to the top spacer by initPopupViews.
     */
    private int paddingHeight;

    public OldXtransferView(Context context)
    {
        this(context, null);
    }

    public OldXtransferView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OldXtransferView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.xtransfer_view_old_xtransfer, this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    /**
     * Showing makes the keyboard visible and calls callback.onReset before the slide up. Hiding
     * first restores the scroll view to wrap content and scrolls to the top, and the keyboard is
     * only set GONE and the coupon cleared when the slide down ends.
     */
    private void buildSelectedCouponText(final boolean show)
    {
        if (!canToggleKeyboard) return;
        if (show)
        {
            keyboardView.setVisibility(View.VISIBLE);
            if (callback != null) callback.onReset();
        }
        else
        {
            xtransferScrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // setLayoutParams is needed after changing the params in place so a new layout is
            // requested; the scroll is posted so it runs after that layout.
            xtransferScrollView.setLayoutParams(xtransferScrollView.getLayoutParams());
            xtransferScrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    xtransferScrollView.smoothScrollTo(0, 0);
                }
            });
        }
        int keyboardHeight = keyboardView.getLayoutParams().height;
        // Showing slides from keyboardHeight below its place up to 0; hiding slides from 0 down by
        // keyboardHeight.
        TranslateAnimation animation = new TranslateAnimation(0, 0, show ? keyboardHeight : 0, show ? 0 : keyboardHeight);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                canToggleKeyboard = false;
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                canToggleKeyboard = true;
                animation.cancel();
                keyboardView.setAnimation(null);
                if (show)
                {
                    int[] ocation = new int[2];
                    startTransferLayout.getLocationOnScreen(ocation);
                    transferLayoutBottom = ocation[1] + startTransferLayout.getHeight();
                    Window window = ((Activity) getContext()).getWindow();
                    scrollLimit = ActivityViewBinder.getScreenHeight(getContext()) - keyboardView.getLayoutParams().height - (ActivityViewBinder.isNavigationBarShown(getContext(), window) ? ActivityViewBinder.getNavigationBarHeight(getContext()) : 0);
                    // If the start layout already ends above the keyboard, no resize is needed.
                    // Example: a 1920px screen, a 733px keyboard and a visible 126px navigation
                    // bar give scrollLimit 1061; a bottom at 1200 overlaps by 139px.
                    if (transferLayoutBottom < scrollLimit) return;
                    // The scroll view height is the start layout's top plus its height, minus
                    // 48dp, the status bar, the overlap and this view's top padding, so the start
                    // layout ends just above the keyboard.
                    xtransferScrollView.getLayoutParams().height = ocation[1] + startTransferLayout.getMeasuredHeight() - DensityUtils.dp2px(getContext(), 48.0f) - ActivityViewBinder.getStatusBarHeight(getContext()) - (transferLayoutBottom - scrollLimit) - getPaddingTop();
                    xtransferScrollView.setLayoutParams(xtransferScrollView.getLayoutParams());
                    xtransferScrollView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // With the transfer input focused, the scroll goes to 16dp near the
                            // top; otherwise it goes past the transfer input plus 60dp to bring
                            // the receive input into view.
                            int newY = transferView.isCursorShown() ? DensityUtils.dp2px(getContext(), 16.0f) : transferView.getMeasuredHeight() + DensityUtils.dp2px(getContext(), 60.0f);
                            xtransferScrollView.smoothScrollTo(0, newY);
                        }
                    });
                }
                else
                {
                    keyboardView.setVisibility(View.GONE);
                    if (callback != null) callback.onClearCoupon();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        keyboardView.startAnimation(animation);
    }

    @Override
    public void onReceiveInputFocused()
    {
        // A hidden keyboard is opened; if it is already shown, only the scroll moves to the
        // receive input, using the same offset as after opening.
        if (keyboardView.getVisibility() == View.GONE)
        {
            buildSelectedCouponText(true);
        }
        else
        {
            xtransferScrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    int newY = transferView.getMeasuredHeight() + DensityUtils.dp2px(getContext(), 60.0f);
                    xtransferScrollView.smoothScrollTo(0, newY);
                }
            });
        }
    }

    @Override
    public void onTransferInputFocused()
    {
        if (keyboardView.getVisibility() == View.GONE)
        {
            buildSelectedCouponText(true);
        }
        else
        {
            xtransferScrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    xtransferScrollView.smoothScrollTo(0, DensityUtils.dp2px(getContext(), 16.0f));
                }
            });
        }
    }

    @Override
    public void showRateStatus()
    {
        // The keyboard is closed only if it is currently visible.
        if (keyboardView.getVisibility() == View.VISIBLE)
        {
            buildSelectedCouponText(false);
        }
    }

    @Override
    public void initPopupViews()
    {
        int height;
        // This holds the screen height. Screens under 720dp give the keyboard 33.3% of it with
        // 16dp of top padding; taller ones get 38.2% with 48dp. At density 2, a 1600px screen is
        // over 1440px, so the keyboard gets 611px and the padding 96px.
        int AllWidth = ActivityViewBinder.getScreenHeight(getContext());
        if (AllWidth < DensityUtils.dp2px(getContext(), 720.0f))
        {
            height = AllWidth;
            keyboardView.getLayoutParams().height = (int) (height * 0.333);
            paddingHeight = DensityUtils.dp2px(getContext(), 16.0f);
        }
        else
        {
            height = AllWidth;
            keyboardView.getLayoutParams().height = (int) (height * 0.382);
            paddingHeight = DensityUtils.dp2px(getContext(), 48.0f);
        }

        // A visible explorer banner takes 64dp from the padding, with a floor of 0, so the 16dp
        // padding on short screens becomes 0.
        if (explorerOpenView.getVisibility() == View.VISIBLE)
        {
            paddingHeight = paddingHeight - DensityUtils.dp2px(getContext(), 64.0f);
            if (paddingHeight < 0)
            {
                paddingHeight = 0;
            }
        }

        paddingTop.getLayoutParams().height = paddingHeight;
        paddingTop.setLayoutParams(paddingTop.getLayoutParams());
        keyboardView.setLayoutParams(keyboardView.getLayoutParams());

        // Both amount inputs get a fixed height of 100dp.
        transferView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 100.0f);
        receiveView.getLayoutParams().height = DensityUtils.dp2px(getContext(), 100.0f);
    }

    @Override
    public boolean shouldRefresh()
    {
        // Returns true when the keyboard was visible and a close was requested, and false when it
        // was already hidden.
        if (keyboardView.getVisibility() == View.VISIBLE)
        {
            buildSelectedCouponText(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The down event records the start point and falls through, so the difference is 0
                // and isDragging is reset for each new gesture.
                touchDownY = (int) ev.getRawY();
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawY() - touchDownY) > 20)
                {
                    isDragging = true;
                }
                else
                {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap that lands outside both inputs, the keyboard and the start layout closes a
                // visible keyboard.
                if (!isDragging)
                {
                    int x = (int) ev.getRawX();
                    int y = (int) ev.getRawY();
                    if (!TouchUtils.isPointInsideView(transferView, x, y) &&
                            !TouchUtils.isPointInsideView(receiveView, x, y) &&
                            !TouchUtils.isPointInsideView(keyboardView, x, y) &&
                            !TouchUtils.isPointInsideView(startTransferLayout, x, y) && keyboardView.getVisibility() == View.VISIBLE)
                    {
                        buildSelectedCouponText(false);
                    }
                }
            default:
                break;
        }
        // The event is always passed on, so children still receive the touch that closed the
        // keyboard.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setPresenter(BasePresenter presenter)
    {
        super.setPresenter(presenter);
    }

    @Override
    public Context getOwnContext()
    {
        return getContext();
    }
}
