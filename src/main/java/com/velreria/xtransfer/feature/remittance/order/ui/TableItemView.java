/*
 * A key/value row with an optional tag, copy icon and countdown, filled through its setters.
 * setValueText also controls the whole row's visibility: an empty value hides the row and a
 * non-empty one shows it. reset hides the tag and countdown between uses, and the copy icon is
 * left as it is too. The typefaces for key, tag and value are set once in onFinishInflate.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.CountDownButton;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class TableItemView extends BaseView {

    @BindView(R2.id.key)
    TextView key;
    @BindView(R2.id.tag)
    TextView tag;
    @BindView(R2.id.value)
    TextView value;
    @BindView(R2.id.copy)
    ImageView copy;
    @BindView(R2.id.countdown)
    CountDownButton countdown;

    public TableItemView(Context context) {
        this(context,null);
    }

    public TableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown() {
        // Clears every compound drawable on the value, so any left icon or the right-hand icon is
        // gone while counting.
        value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        countdown.setVisibility(VISIBLE);
        countdown.start();
        countdown.setListener(new CountDownButton.Listener() {
            @Override
            public void onStart() {
                countdown.start();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Back to a plain row before new content: no tag and no countdown. The value's colour and
     * drawables stay.
     */
    public void reset() {
        tag.setVisibility(GONE);
        countdown.setVisibility(GONE);
    }

    public void setCountdownColor(int progress, int progressBg) {
        countdown.setProgressColor(progress);
        countdown.setCircleBgColor(progressBg);
    }

    public String getValueText() {
        return value.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        key.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        tag.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        value.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    /**
     * The tag shows only when both texts are non-empty. valueText only decides visibility and is
     * not displayed here, e.g. ("New", "") hides the tag.
     */
    public void setTagValue(String tagText, String valueText) {
        if (TextUtils.isEmpty(valueText) || TextUtils.isEmpty(tagText))
            tag.setVisibility(GONE);
        else {
            tag.setText(tagText);
            tag.setVisibility(VISIBLE);
        }
    }

    public void setKeyText(CharSequence text) {
        key.setText(text);
    }

    public void setKeyText(int res) {
        key.setText(res);
    }

    public void setKeyTextColor(int color) {
        key.setTextColor(color);
    }

    public void setValueOnClickListener(View.OnClickListener listener) {
        value.setOnClickListener(listener);
    }

    public void setValueText(CharSequence text) {
        // An empty or null value hides the entire row, not just the value, and a later non-empty
        // value makes the row visible again.
        if (TextUtils.isEmpty(text)) setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            value.setText(text);
        }
    }

    public void setValueColor(int color) {
        value.setTextColor(color);
    }

    /**
     * This setter and the two below replace all four compound drawables, so setting a left
     * drawable removes a right one and the reverse.
     */
    public void setValueHasLeftDrawable(Drawable drawable) {
        value.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setValueHasRightDrawable(Drawable drawable) {
        value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Loads xtransfer_xtransfer_ic_explan as the right drawable, which removes any left drawable.
     */
    public void setValueHasMore() {
        value.setCompoundDrawablesWithIntrinsicBounds(null, null
                , getContext().getResources().getDrawable(R.drawable.xtransfer_xtransfer_ic_explan), null);
    }

    public void setCopyOnClickListener(OnClickListener listener) {
        copy.setOnClickListener(listener);
    }

    /**
     * Shows the copy icon, whose clicks go to the listener given to setCopyOnClickListener.
     */
    public void setCanCopy() {
        copy.setVisibility(VISIBLE);
    }
}
