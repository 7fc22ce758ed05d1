/*
 * A tip banner made of a text line and a right-arrow icon. The arrow is tinted gray when inflated.
 * setTopTips sets the text and optionally enables link clicks within it; the arrow is shown
 * separately. resetTopTips returns the banner to a visible, empty, enabled state, and hideTopTips
 * removes it from layout.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.xtransfer.feature.R;

public class SupportBankView extends BaseView {
    @BindView(R.id.top_tips)
    TextView topTips;

    @BindView(R.id.top_tips_arrows)
    ImageView topTipsArrow;

    public SupportBankView(Context context) {
        this(context, null);
    }

    public SupportBankView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SupportBankView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The vector arrow is created in code and tinted rather than taken from the layout as-is.
        VectorDrawableCompat arrow = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_arrow_list_right);
        arrow.setTint(Color.parseColor("#cbcfd3"));
        topTipsArrow.setImageDrawable(arrow);
    }

    public void setTopTips (CharSequence tips, boolean canBeClick) {
        topTips.setText(tips);

        if (canBeClick) {
            // LinkMovementMethod makes clickable spans in the text respond to taps; the
            // transparent highlight removes the tap highlight color.
            topTips.setMovementMethod(LinkMovementMethod.getInstance());
            topTips.setHighlightColor(Color.TRANSPARENT);
        } else {
            // Clearing the movement method stops spans from reacting to taps.
            topTips.setMovementMethod(null);
        }
    }

    /** Back to the plain state: visible, no text, no arrow, clickable. */
    public void resetTopTips() {
        setTopTips("", false);
        setTopTipsArrowVisible(false);
        setEnabled(true);
        setVisibility(VISIBLE);
    }

    public void hideTopTips() {
        setVisibility(GONE);
    }

    /**
     * Despite its name, the flag only shows or hides the arrow; it does not change clickability.
     */
    public void setTopTipsArrowVisible(boolean isClick) {
        if (isClick) {
            topTipsArrow.setVisibility(VISIBLE);
        } else {
            topTipsArrow.setVisibility(GONE);
        }
    }
}
