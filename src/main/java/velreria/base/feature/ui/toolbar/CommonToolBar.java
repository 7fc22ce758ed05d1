/*
 * Builds the whole bar in code in the constructor: a vertical LinearLayout holding a
 * CommonStatusBar and a 48dp FrameLayout row. The row has a 40dp back button at the start, the
 * title, and a hidden 40dp action button at the end. Every setter writes straight to one of these
 * child views, so any of them can be called after construction. Status-bar calls are passed on to
 * CommonStatusBar together with the given Activity.
 */
package velreria.base.feature.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.velreria.ui.util.DensityUtils;

/**
 * The screens' title bar: a status bar placeholder over a 48dp row with a back button at the
 * start, the title, and an optional action button at the end. Written in Java so that Kotlin screens may use both setTitleSize(20f) and
 * titleSize = 20f.
 */
public class CommonToolBar extends LinearLayout {

    private final CommonStatusBar statusBar;
    private final ImageView backIv;
    private final TextView titleTv;
    private final FrameLayout row;
    private final ImageView moreIv;

    public CommonToolBar(Context context) {
        // A bar built in code passes null attributes to the two-argument constructor.
        this(context, null);
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBar = new CommonStatusBar(context);
        addView(statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row = new FrameLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48f)));
        int size = DensityUtils.dp2px(context, 40f);
        backIv = new ImageView(context);
        backIv.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        backParams.setMarginStart(DensityUtils.dp2px(context, 8f));
        row.addView(backIv, backParams);
        titleTv = new TextView(context);
        titleTv.setSingleLine(true);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START);
        // The title starts at 56dp, which is the back button's 8dp margin plus its 40dp width plus
        // 8dp, so the two never overlap.
        titleParams.setMarginStart(DensityUtils.dp2px(context, 56f));
        row.addView(titleTv, titleParams);
        moreIv = new ImageView(context);
        moreIv.setScaleType(ImageView.ScaleType.CENTER);
        // The action button takes no space until setMoreDrawable makes it visible.
        moreIv.setVisibility(GONE);
        FrameLayout.LayoutParams moreParams = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        moreParams.setMarginEnd(DensityUtils.dp2px(context, 8f));
        row.addView(moreIv, moreParams);
    }

    public void setStatusBarFontDark(Activity activity, @ColorRes int colorRes) {
        statusBar.setStatusBarDark(activity, colorRes);
    }

    /** The same with a colour value instead of a colour resource (a colour that a page asks for). */
    public void setStatusBarFontDarkForColor(Activity activity, int color) {
        statusBar.setStatusBarDarkForColor(activity, color);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backIv.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // Does the same as setOnBackClickListener; both names lead to the one back button.
        setOnBackClickListener(listener);
    }

    public void setBackDrawable(Drawable drawable) {
        backIv.setImageDrawable(drawable);
    }

    public void setBackResource(int resId) {
        backIv.setImageResource(resId);
    }

    /** The action at the end of the row (share, more), shown once it has an image. */
    public void setMoreDrawable(Drawable drawable) {
        moreIv.setImageDrawable(drawable);
        // The button becomes visible even if the drawable is null.
        moreIv.setVisibility(VISIBLE);
    }

    public ImageView getMoreView() {
        // Returns the live view, so changes made to it show in the bar.
        return moreIv;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        moreIv.setOnClickListener(listener);
    }

    public void setBtnBackgroundRes(int resId) {
        // Sets the background behind the back icon, not the icon itself.
        backIv.setBackgroundResource(resId);
    }

    public void showBackButton() {
        backIv.setVisibility(VISIBLE);
    }

    public String getTitleContent() {
        return titleTv.getText().toString();
    }

    public void setTitleContent(String text) {
        titleTv.setText(text);
    }

    public void setTitleContent(int resId) {
        titleTv.setText(resId);
    }

    /** In sp. */
    public float getTitleSize() {
        // getTextSize is in pixels, and dividing by scaledDensity turns it back into sp. For
        // example, 60 px at a scaled density of 3 gives 20.
        return titleTv.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTitleSize(float sp) {
        // COMPLEX_UNIT_SP makes the size follow the user's font scale, so getTitleSize returns the
        // same number that was set.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleTypeFace(Typeface typeface) {
        titleTv.setTypeface(typeface);
    }

    /** A centred title spans the whole row, over the back button's side too. */
    public void setIsTitleCenter(boolean center) {
        // The params are edited in place and set again, which makes the title lay out anew with
        // the new gravity and margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleTv.getLayoutParams();
        params.gravity = center ? Gravity.CENTER : Gravity.START;
        // Leaving centre mode restores the 56dp start margin used at construction.
        params.setMarginStart(center ? 0 : DensityUtils.dp2px(getContext(), 56f));
        titleTv.setLayoutParams(params);
    }

    /** Hides the row with the back button and title; the status bar space stays. */
    public void hideTitleBar() {
        // GONE drops the row from the layout, so the bar shrinks to the status bar's height.
        row.setVisibility(GONE);
    }

    public void showTitleBar() {
        row.setVisibility(VISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Unlike hideTitleBar, this removes the whole bar, the status bar placeholder included.
        setVisibility(GONE);
    }

    /** Lays the bar out again after its status bar or style changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void applyStyle() {
        // Only calls refresh; nothing else is applied.
        refresh();
    }
}
