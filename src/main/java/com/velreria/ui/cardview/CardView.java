/*
 * Abstract RelativeLayout base for cards whose height a vertical drag can change. Subclasses
 * decide what onExpand, onCollapse and onDrag do. Every constructor chains into the three-argument
 * one, which sets 14 dp top corners, square bottom corners, a new GradientDrawable and a white
 * background color value. When handleTouch is on, onTouchEvent records the DOWN point, can resize
 * the layout height on each MOVE, and on UP or CANCEL chooses between collapsing, snapping back to
 * showHeight, and expanding. Sizes, thresholds and duration are plain fields set through setters.
 */
package com.velreria.ui.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velreria.ui.Collapsible;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.ui.util.DensityUtils;

public abstract class CardView extends RelativeLayout implements Collapsible {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDefaults();
    }

    //左上角的圆角半径
    private int leftTopCornerRadius;
    //右上角的圆角半径
    private int rightTopCornerRadius;
    //左下角的圆角半径
    private int leftBottomCornerRadius;
    //右下角的圆角半径
    private int rightBottomCornerRadius;
    //展开view的高度
    private int showHeight;
    //展开view的宽度
    private int showWidth;
    //隐藏view的宽度
    private int hideWidth;
    //隐藏view的高度
    private int hideHeight;
    //view的背景
    private GradientDrawable bgDrawable;
    //view的背景色
    private int bgColor;

    /**
     * Read nowhere in this class. setShowView keeps it in step with the view's alpha.
     */
    private boolean showView = true;

    /**
     * Gates all custom touch logic. While false, every event goes straight to RelativeLayout.
     */
    private boolean handleTouch = false;
    /**
     * Resizing during MOVE happens only if handleTouch is also true.
     */
    private boolean handleTouchMove = false;

    /**
     * View-local y at DOWN. At UP it is compared with heightForOutside to detect a touch near the
     * top edge.
     */
    private float touchStartY;
    /**
     * Screen y at DOWN. It is measured in screen coordinates so that resizing the view mid-drag
     * does not shift the reference.
     */
    private float touchStartRawY;
    /**
     * Raw layout height at DOWN. It is negative when the height is MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) rather than a pixel size.
     */
    private int touchStartHeight;
    private int moveDelta;
    private int moveNoCallbackHeight;
    //动画时长
    private int duration;
    //收缩或者展开时的触发区
    private int heightForOutside;

    public abstract void onExpand();

    public abstract void onCollapse();

    public abstract void onDrag();

    private void initDefaults() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        ActivityViewBinder.bind(getContext());
        ActivityViewBinder.unbind(getContext());

        //设置左上角的圆角半径，这里写死了圆角，如果需要，可自行使用setLeftTopCornerRadius()方法设置圆角半径
        setLeftTopCornerRadius(DensityUtils.dpToPx(getContext(), 14.0F));

        // Copies the left value so both top corners share the 14 dp radius.
        setRightTopCornerRadius(getLeftTopCornerRadius());

        //设置左下角的圆角半径
        setLeftBottomCornerRadius(0);

        //设置右下角的圆角半径
        setRightBottomCornerRadius(0);

        bgDrawable = new GradientDrawable();

        setBgColor(Color.WHITE);
    }

    public boolean isHandleTouch() {
        return handleTouch;
    }

    public boolean isHandleTouchMove() {
        return handleTouchMove;
    }

    public int getBgColor() {
        return bgColor;
    }

    public GradientDrawable getBgDrawable() {
        return bgDrawable;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeightForOutside() {
        return heightForOutside;
    }

    public int getHideHeight() {
        return hideHeight;
    }

    public int getHideWidth() {
        return hideWidth;
    }

    public int getLeftBottomCornerRadius() {
        return leftBottomCornerRadius;
    }

    public int getLeftTopCornerRadius() {
        return leftTopCornerRadius;
    }

    public int getMoveNoCallbackHeight() {
        return moveNoCallbackHeight;
    }

    public int getRightBottomCornerRadius() {
        return rightBottomCornerRadius;
    }

    public int getRightTopCornerRadius() {
        return rightTopCornerRadius;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public int getShowWidth() {
        return showWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getHideWidth();

        getHideHeight();

        getShowWidth();

        getShowHeight();

        int deltaWidth = Math.abs(getShowWidth() - getHideWidth());
        int deltaHeight =  Math.abs(getShowHeight() - getHideHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE return true to keep receiving the gesture. UP and CANCEL break out and
        // still reach RelativeLayout's handling.
        if (isHandleTouch()) {
            int y = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    touchStartRawY = event.getRawY();
                    touchStartHeight = getLayoutParams().height;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Checked in order: a touch that began within heightForOutside pixels of the
                    // top collapses, whatever the drag. Otherwise, if the top edge is at or above
                    // moveNoCallbackHeight, the height snaps to showHeight with no callback.
                    // Otherwise onExpand runs. Example: with heightForOutside 100, a touch
                    // starting at y 40 collapses.
                    if (touchStartY < getHeightForOutside()) {
                        onCollapse();
                    } else if (getTop() <= getMoveNoCallbackHeight()) {
                        ViewGroup.LayoutParams params = getLayoutParams();
                        params.height = getShowHeight();
                        setLayoutParams(params);
                    } else {
                        onExpand();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The delta is measured on screen from the DOWN point, so resizing the view
                    // does not change it, and is subtracted from the height the view had at DOWN.
                    y = (int) (event.getRawY() - touchStartRawY);
                    moveDelta = y;
                    if (isHandleTouchMove()) {
                        ViewGroup.LayoutParams params = getLayoutParams();
                        // Example: a start height of 600 and a finger moving up 150 px (delta
                        // -150) gives 750. Moving down 200 gives 400.
                        params.height = touchStartHeight - moveDelta;
                        setLayoutParams(params);
                        onDrag();
                    }

                    return true;
                default:
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHandleTouch(boolean handleTouch) {
        this.handleTouch = handleTouch;
    }

    public void setHandleTouchMove(boolean handleTouchMove) {
        this.handleTouchMove = handleTouchMove;
    }

    public void setHeightForOutside(int heightForOutside) {
        this.heightForOutside = heightForOutside;
    }

    public void setHideHeight(int hideHeight) {
        this.hideHeight = hideHeight;
    }

    public void setHideWidth(int hideWidth) {
        this.hideWidth = hideWidth;
    }

    public void setLeftBottomCornerRadius(int leftBottomCornerRadius) {
        // An equal value returns early, so the calls in initDefaults that set 0 over the default 0
        // change nothing.
        if (leftBottomCornerRadius == this.leftBottomCornerRadius) {
            return;
        }

        this.leftBottomCornerRadius = leftBottomCornerRadius;
    }

    public void setLeftTopCornerRadius(int leftTopCornerRadius) {
        if (leftTopCornerRadius == this.leftTopCornerRadius) {
           return;
        }

        this.leftTopCornerRadius = leftTopCornerRadius;
    }

    public void setMoveNoCallbackHeight(int moveNoCallbackHeight) {
        this.moveNoCallbackHeight = moveNoCallbackHeight;
    }

    public void setRightBottomCornerRadius(int rightBottomCornerRadius) {
        if (rightBottomCornerRadius == this.rightBottomCornerRadius) {
            return;
        }

        this.rightBottomCornerRadius = rightBottomCornerRadius;
    }

    public void setRightTopCornerRadius(int rightTopCornerRadius) {
        if (rightTopCornerRadius == this.rightTopCornerRadius) {
            return;
        }

        this.rightTopCornerRadius = rightTopCornerRadius;
    }

    public void setShowHeight(int showHeight) {
        this.showHeight = showHeight;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;

        // Hidden cards stay visible and touchable, only dimmed to 46% opacity.
        if (this.showView) {
            setAlpha(1f);
        } else {
            setAlpha(0.46f);
        }
    }

    public void setShowWidth(int showWidth) {
        this.showWidth =showWidth;
    }
}
