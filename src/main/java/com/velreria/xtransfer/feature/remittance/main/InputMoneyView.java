/*
 * Shows one money-entry row with a title, an amount text or hint, a blinking cursor, a currency
 * symbol with an icon, and a pop tip. The host calls `initInput` first to set fonts, the arrow
 * drawable and the cursor animation. It then feeds text through the `set*Value` methods and
 * currency options through `setSymbolData`. Symbol taps, title taps and category choices are
 * reported through `OnInputListener`, and each symbol change fires `onSymbolChanged` before
 * `onSymbolSelected`. The `get*Number` methods read whichever text is shown, and they parse an
 * empty text as "0".
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.base.feature.ui.popup.CategoryPopup;
import com.velreria.currency.Currency;
import com.velreria.ui.util.DensityUtils;
import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.FeeCalculator;

import java.util.ArrayList;
import java.util.List;

import velreria.base.feature.ui.DeletePromptView;

public class InputMoneyView extends BaseView
        implements View.OnClickListener,CategoryPopup.CategoryPopupListener{
    @BindView(R.id.divider1)
    View divider1;

    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.layout_input)
    RelativeLayout inputLayout;
    @BindView(R.id.input)
    AdjustScaleTextView inputText;
    @BindView(R.id.input_hint)
    AdjustScaleTextView inputHintText;
    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.symbol_layout)
    RelativeLayout symbolLayout;
    @BindView(R.id.symbol)
    TextView symbolText;
    @BindView(R.id.icon)
    ImageView iconImage;
    @BindView(R.id.popTip)
    TextView popTip;
    @BindView(R.id.deleteView)
    DeletePromptView deleteView;

    /**
     * Set by `initInput`; when true, the cursor's top margin follows the text (6dp when empty,
     * 11dp otherwise) instead of staying at 11dp.
     */
    private boolean compactLayout;
    private AlphaAnimation cursorAnimation;
    private List<CategoryOption> categories = new ArrayList<>();
    /**
     * Compared by reference, so choosing the same option object again changes nothing.
     */
    private CategoryOption selectedCategory;
    /**
     * Symbol that was shown just before the last category change; null until the first change.
     */
    private String oldSymbol;
    private boolean showSecondDivider;

    /**
     * Dropdown arrow shown next to the symbol only when more than one category exists; it is null
     * until `initInput` runs.
     */
    private VectorDrawableCompat arrowDrawable;

    private OnInputListener listener;

    private CategoryPopup pendingTask;

    /**
     * Deselected look: the first divider is always shown, and the second only when `initInput`
     * asked for it.
     */
    private void setUnselectedState() {
        setSelected(false);
        divider1.setVisibility(VISIBLE);
        if (showSecondDivider) {
            divider2.setVisibility(VISIBLE);
        } else {
            divider2.setVisibility(GONE);
        }
    }

    private void setSelectedState() {
        setSelected(true);
        divider1.setVisibility(GONE);
        divider2.setVisibility(GONE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its space and the row does not
     * jump while the user types.
     */
    private void updateHintVisibility() {
        if (TextUtils.isEmpty(this.inputText.getText())) {
            inputHintText.setVisibility(VISIBLE);
            inputText.setVisibility(INVISIBLE);
        } else {
            inputHintText.setVisibility(INVISIBLE);
            inputText.setVisibility(VISIBLE);
        }
    }

    /**
     * Notifies `onSymbolChanged` on every call, even when the text is unchanged.
     */
    private void setSymbolText(String symbol) {
        symbolText.setText(symbol);
        if (listener != null) {
            listener.onSymbolChanged(symbol);
        }
    }

    /**
     * Routes taps on the symbol area and the title to `onClick`; it is called once the children
     * are inflated.
     */
    public void bindClickListeners() {
        symbolLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    public boolean isCursorShown() {
        return cursor.getVisibility() == VISIBLE;
    }

    public InputMoneyView(Context context) {
        this(context, null);
    }

    public InputMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindClickListeners();
    }

    /**
     * Dismisses any popup held in `pendingTask` and clears the field, so a second release does
     * nothing more.
     */
    @Override
    public void release() {
        super.release();
        if (pendingTask != null) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    /**
     * Must run before `setCursorShowStatus(true)`, which starts `cursorAnimation`, and before
     * `setSymbolData`, which attaches `arrowDrawable`.
     */
    public void initInput(boolean compactLayout, String title, String hint, boolean showSecondDivider) {
        this.compactLayout = compactLayout;
        this.showSecondDivider = showSecondDivider;

        titleText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        popTip.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        inputHintText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        symbolText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        setTitleText(false, title);
        inputHintText.setText(hint);
        arrowDrawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_arrow_dropdown_gray);
        // `setCompoundDrawables` draws with the drawable's own bounds, so without these bounds the
        // arrow would have zero size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());

        // Fades from 10% to full opacity over 500 ms and back again, without end, so one blink
        // takes one second.
        cursorAnimation = new AlphaAnimation(0.1f, 1.0f);
        cursorAnimation.setDuration(500);
        cursorAnimation.setRepeatCount(Animation.INFINITE);
        cursorAnimation.setRepeatMode(Animation.REVERSE);

        int marginTop = compactLayout ? DensityUtils.dp2px(getContext(), 6) : DensityUtils.dp2px(getContext(), 11);
        RelativeLayout.LayoutParams cursorLayoutParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
        cursorLayoutParams.topMargin = marginTop;
        cursor.setLayoutParams(cursorLayoutParams);
    }

    /**
     * The last space-separated word of the name becomes the symbol; for example, "US Dollar USD"
     * shows "USD". A null option or an empty name still updates `selectedCategory` but leaves the
     * symbol and the icon as they are. A name of only spaces splits to an empty array, which the
     * length check skips.
     */
    public void setSelectedCategory(CategoryOption category) {
        if (selectedCategory != category) {
            selectedCategory = category;
            if (category != null) {
                if (!TextUtils.isEmpty(category.getName())) {
                    oldSymbol = symbolText.getText().toString();
                    String[] strings = category.getName().split(" ");
                    if (strings != null && strings.length > 0) {
                        setSymbolText(strings[strings.length - 1]);
                    }
                    iconImage.setImageDrawable(category.getIcon());
                    if (listener != null) {
                        listener.onSymbolSelected(symbolText.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * Showing the cursor also applies the selected look and restarts the blink. Hiding it detaches
     * the animation so it stops running.
     */
    public void setCursorShowStatus(boolean show) {
        if (show) {
            setSelectedState();
            cursor.setVisibility(VISIBLE);
            cursor.setAnimation(cursorAnimation);
            cursorAnimation.start();
        } else {
            setUnselectedState();
            cursor.setVisibility(GONE);
            cursor.setAnimation(null);
        }
    }

    /**
     * Also enables the symbol area; a later `setSymbolData` with one option disables it again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        symbolLayout.setEnabled(enabled);
    }

    /**
     * Only when the cursor is visible does this reapply the selected look; otherwise nothing
     * changes.
     */
    public void setErrorStatus(boolean error) {
        if (isCursorShown()) {
            setSelectedState();
        }
    }

    /**
     * `setTextSize(float)` takes sp, while the preferred size is stored in pixels. The width
     * checks in `setInputTextValue` and `setInputHintTextValue` measure at that pixel size.
     */
    public void setInputViewSize(float pec) {
        inputText.setTextSize(pec);
        inputText.setPreferredTextSize(DensityUtils.sp2px(getContext(), pec));
    }

    public void setInputHintViewSize(float pec) {
        inputHintText.setTextSize(pec);
        inputHintText.setPreferredTextSize(DensityUtils.sp2px(getContext(), pec));
    }

    /**
     * The hint fits a width budget of (screen width − 48dp) × 0.63 − 18dp. For example, on a
     * 1080px screen at density 3, that is (1080 − 144) × 0.63 − 54 = 535.68, truncated to 535px.
     * Text measured at that width or wider pins the view to 535px and lowers its minimum size to
     * 0. Narrower text wraps its content, with the input's preferred size as the minimum.
     */
    public void setInputHintTextValue(String text) {
        setErrorStatus(false);

        if (compactLayout) {
            int marginTop;
            if (TextUtils.isEmpty(text)) {
                marginTop = DensityUtils.dp2px(getContext(), 6);
            } else {
                marginTop = DensityUtils.dp2px(getContext(), 11);
            }
            RelativeLayout.LayoutParams cursorLayoutParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
            cursorLayoutParams.topMargin = marginTop;
            cursor.setLayoutParams(cursorLayoutParams);
        }

        inputHintText.setText(text);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(inputHintText.getPreferredTextSize());
        float textWidth = Layout.getDesiredWidth(inputHintText.getText().toString(), textPaint);
        // The width is measured at the preferred size and not at the current, possibly shrunk
        // size, so the result does not depend on an earlier shrink.
        int maxWidth = (int) (((double) (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 48))) * 0.63 - DensityUtils.dp2px(getContext(), 18));
        if (textWidth >= maxWidth) {
            inputHintText.setMinTextSize(0);
            inputHintText.getLayoutParams().width = maxWidth;
        } else {
            inputHintText.setMinTextSize(inputText.getPreferredTextSize());
            inputHintText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        updateHintVisibility();
    }

    /**
     * Uses the same width budget and cursor margin as the hint. `updateHintVisibility` at the end
     * sets the final visibility of both views from the new text.
     */
    public void setInputTextValue(String text) {
        if (TextUtils.isEmpty(text)) {
            setErrorStatus(false);
            inputHintText.setVisibility(VISIBLE);
        } else {
            inputHintText.setVisibility(INVISIBLE);
        }
        if (compactLayout) {
            int marginTop;
            if (TextUtils.isEmpty(text)) {
                marginTop = DensityUtils.dp2px(getContext(), 6);
            } else {
                marginTop = DensityUtils.dp2px(getContext(), 11);
            }
            RelativeLayout.LayoutParams cursorLayoutParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
            cursorLayoutParams.topMargin = marginTop;
            cursor.setLayoutParams(cursorLayoutParams);
        }
        inputText.setText(text);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(inputText.getPreferredTextSize());
        float textWidth = Layout.getDesiredWidth(inputText.getText().toString(), textPaint);
        int maxWidth = (int) (((double) (getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 48))) * 0.63 - DensityUtils.dp2px(getContext(), 18));
        if (textWidth >= maxWidth) {
            inputText.setMinTextSize(0);
            inputText.getLayoutParams().width = maxWidth;
        } else {
            inputText.setMinTextSize(inputText.getPreferredTextSize());
            inputText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        updateHintVisibility();
    }

    /**
     * Writes to the hint while the input is empty and to the input otherwise. Once the input is
     * empty, later calls update only the hint.
     */
    public void setShowInputTextValue(String text) {
        if (TextUtils.isEmpty(inputText.getText())) {
            setInputHintTextValue(text);
        } else {
            setInputTextValue(text);
        }
    }

    /**
     * Returns without any change if the list is null or empty or no currency is given. Otherwise
     * the stored options are replaced by a copy of `symbols`. Only with two or more options does
     * the symbol area stay tappable and show the arrow.
     */
    public void setSymbolData(List<CategoryOption> symbols, Currency selected) {

        if (null == symbols || 0 == symbols.size() || selected == null) {
            return;
        }

        categories.clear();
        categories.addAll(symbols);
        setSymbolText(selected.getSymbol());
        iconImage.setImageDrawable(selected.getIcon(getContext()));
        if (1 < categories.size()) {
            symbolLayout.setEnabled(true);
            symbolText.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            symbolLayout.setEnabled(false);
            symbolText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleRightDrawable(Drawable rightDrawable) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    /**
     * This String overload leaves the colour and the drawables as they are, whatever `hasCoupon`
     * is.
     */
    public void setTitleText(boolean hasCoupon, String titleString) {
        titleText.setText(titleString);
    }

    /**
     * `LinkMovementMethod` lets clickable spans in the title react to taps. A highlight colour of
     * 0 removes the tinted box that would flash on a tapped span.
     */
    public void setTitleText(boolean hasCoupon, SpannableStringBuilder titleString) {
        if (hasCoupon) {
            setTitleColor(ContextCompat.getColor(getContext(), R.color.light_red_normal));
        } else {
            setTitleColor(ContextCompat.getColor(getContext(), R.color.light_info_tertiary));
        }

        titleText.setText(titleString);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.xtransfer_input_arrow_right), null);
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        titleText.setHighlightColor(0);
    }

    public void setPopText(SpannableStringBuilder text) {
        popTip.setText(text);
        popTip.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.xtransfer_input_arrow_right), null);
        popTip.setMovementMethod(LinkMovementMethod.getInstance());
        popTip.setHighlightColor(0);
        popTip.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_main_pop_bg));
        setPopTextShow(true);
    }

    public void setActivityPopText(SpannableStringBuilder text) {
        popTip.setText(text);
        popTip.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.xtransfer_activity_gift), null, null, null);
        popTip.setMovementMethod(LinkMovementMethod.getInstance());
        popTip.setHighlightColor(0);
        popTip.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_main_pop_bg));
        setPopTextShow(true);
    }

    /**
     * When `canUse` is true, the coupon icon is placed on the left with the coupon background;
     * otherwise the plain background is used. `canUpdate` adds the right-hand jump or arrow icon
     * in either case.
     */
    public void setCouponPopText(SpannableStringBuilder text, boolean canUpdate, boolean canUse) {
        popTip.setText(text);
        if (canUse) {
            popTip.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_ic_coupon),
                    null,
                    canUpdate ? VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_ic_coupon_jump) : null,
                    null);
            popTip.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_main_pop_coupon_bg));
        } else {
            popTip.setCompoundDrawablesWithIntrinsicBounds(null, null, canUpdate ? VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_input_arrow_right) : null, null);
            popTip.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.xtransfer_main_pop_bg));
        }

        popTip.setMovementMethod(LinkMovementMethod.getInstance());
        popTip.setHighlightColor(0);
        setPopTextShow(true);
    }

    /**
     * Returns early when the tip is already VISIBLE for a show, or INVISIBLE for a hide. The
     * visibility changes only when the fade ends, so a repeated call during a fade restarts the
     * animation.
     */
    public void setPopTextShow(final boolean show) {
        if (show && popTip.getVisibility() == VISIBLE || !show && popTip.getVisibility() == INVISIBLE) {
            popTip.setAnimation(null);
            return;
        }

        Animation anim;
        if (show) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.xtransfer_alpha_in);
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.xtransfer_alpha_out);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popTip.setVisibility(show ? VISIBLE : INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popTip.startAnimation(anim);
    }

    /**
     * Acts only while the prompt is GONE, so repeated calls within the 3000 ms window do not queue
     * more hide timers.
     */
    public void showDeleteHint(){
        if(deleteView != null && View.GONE == deleteView.getVisibility()){
            deleteView.setVisibility(View.VISIBLE);
            deleteView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is rechecked because `unbind` may have nulled it before the
                    // delayed hide runs.
                    if(null != deleteView) {
                        deleteView.setVisibility(View.GONE);
                    }
                }
            }, 3 * 1000);
        }
    }

    /**
     * Shakes whichever view is currently shown: the hint when the input is empty, otherwise the
     * input. Any running animation is cleared first so the shake always starts fresh.
     */
    public void shakeInput() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.base_shake);
        if (TextUtils.isEmpty(getInputText())) {
            inputHintText.setAnimation(null);
            inputHintText.startAnimation(shake);
        } else {
            inputText.setAnimation(null);
            inputText.startAnimation(shake);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == symbolLayout) {
            if (listener != null) {
                listener.onCategoriesClick(categories);
            }
        } else if (view == titleText) {
            if (listener != null) {
                listener.onTitleClick(view);
            }
        }
    }

    /**
     * Does the same work as `setSelectedCategory` when the user picks an option from the popup.
     */
    @Override
    public void onItemSelected(CategoryOption categoryOption) {
        if (selectedCategory != categoryOption) {
            selectedCategory = categoryOption;
            if (categoryOption != null) {
                if (!TextUtils.isEmpty(categoryOption.getName())) {
                    oldSymbol = symbolText.getText().toString();
                    String[] strings = categoryOption.getName().split(" ");
                    if (strings != null && strings.length > 0) {
                        setSymbolText(strings[strings.length - 1]);
                    }
                    iconImage.setImageDrawable(categoryOption.getIcon());
                    if (listener != null) {
                        listener.onSymbolSelected(symbolText.getText().toString());
                    }
                }
            }
        }
    }

    public List<CategoryOption> getCategories() {
        return categories;
    }

    /**
     * An empty hint is parsed as "0" and so returns 0 rather than failing.
     */
    public double getInputHintNumber() {
        return FeeCalculator.parseAmount(TextUtils.isEmpty(inputHintText.getText()) ? "0" : inputHintText.getText().toString());
    }

    public String getInputHintText() {
        return inputHintText.getText().toString();
    }

    public double getInputNumber() {
        return FeeCalculator.parseAmount(TextUtils.isEmpty(inputText.getText()) ? "0" : inputText.getText().toString());
    }

    public String getInputText() {
        return inputText.getText().toString();
    }

    public String getOldSymbol() {
        return oldSymbol;
    }

    /**
     * Reads the same view that `setShowInputTextValue` writes to: the hint while the input is
     * empty.
     */
    public double getShowInputNumber() {
        if (TextUtils.isEmpty(inputText.getText())) {
            return getInputHintNumber();
        } else {
            return getInputNumber();
        }
    }

    public String getSymbol() {
        return symbolText.getText().toString();
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setOnclickListenerForInputView(OnClickListener listener) {
        inputLayout.setOnClickListener(listener);
    }

    /**
     * `onSymbolChanged` fires on every symbol write. `onSymbolSelected` fires only after a
     * category choice, and after `onSymbolChanged`.
     */
    public interface OnInputListener {
        void onCategoriesClick(List<CategoryOption> categories);
        void onSymbolSelected(String symbol);
        void onSymbolChanged(String symbol);
        void onTitleClick(View v);
    }
}
