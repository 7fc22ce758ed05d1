/*
 * Shows one payment-method block: a heading, a method label shown either as text or as an icon,
 * and a content line. Fonts and the content text color are applied once after inflation. setData
 * then fills the content and chooses which of the two label views is visible.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class OrderPayTypeView extends BaseView {

    @BindView(R2.id.xtransfer_type_title)
    TextView titleTv;
    @BindView(R2.id.pay_type_title_tv)
    TextView payTypeTitleTv;
    @BindView(R2.id.pay_type_title_iv)
    ImageView payTypeTitleIv;
    @BindView(R2.id.pay_type_content_tv)
    TextView payTypeContentTv;

    /**
     * Both shorter constructors chain to the three-argument one, with null attributes and a
     * default style of 0.
     */
    public OrderPayTypeView(Context context) {
        this(context, null);
    }

    public OrderPayTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupTypefaces() {
        titleTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        payTypeTitleTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        payTypeContentTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        payTypeContentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTypefaces();
    }

    /**
     * The content is always set. For the label, a non-empty title wins over the icon, and a
     * drawableId of -1 means no icon. If the title is null or empty and drawableId is -1, both
     * label views keep whatever visibility and content they had before.
     */
    public void setData(String payTitle, @DrawableRes int drawableId, String payContent) {
        payTypeContentTv.setText(payContent);
        if (!TextUtils.isEmpty(payTitle)) {
            payTypeTitleTv.setVisibility(VISIBLE);
            payTypeTitleIv.setVisibility(GONE);
            payTypeTitleTv.setText(payTitle);
        } else if (drawableId != -1) {
            payTypeTitleTv.setVisibility(GONE);
            payTypeTitleIv.setVisibility(VISIBLE);
            payTypeTitleIv.setImageResource(drawableId);
        }
    }
}
