/*
 * Order header holding a title, a subtitle and a BetaAUDView whose visibility callers switch on or
 * off. Fonts are set after inflation. Most setters pass their value straight to the bound view;
 * the three-argument subtitle setter builds a spannable that colors matching text.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;

/**
 * 订单标题区域 - 展示标题和副标题
 */
public class OrderTitleMessageView extends BaseView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.sub_title)
    TextView subTitle;
    @BindView(R2.id.beta_layout)
    BetaAUDView betaAUDView;

    public OrderTitleMessageView(Context context) {
        this(context, null);
    }

    public OrderTitleMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderTitleMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    public void setBetaAUDViewStatus(boolean show) {
        // GONE removes the view from layout entirely rather than just hiding it.
        betaAUDView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setSubTitleOnclickListener(OnClickListener onclickListener) {
        subTitle.setOnClickListener(onclickListener);
    }

    public void setSubTitleText(CharSequence subTitleText) {
        subTitle.setText(subTitleText);
    }

    public void setSubTitleText(String matchText, int color, String text) {
        // Colors every occurrence of matchText inside text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // matchText and text must be non-null. An empty matchText starts at -1 so the loop is
        // skipped, because indexOf("") matches at every index and would never advance. For
        // example, "pay 5 USD, fee 5" with "5" finds index 4, then 15, then -1, giving two colored
        // spans.
        int start = matchText.isEmpty() ? -1 : text.indexOf(matchText);
        while (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, start + matchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the current match, so overlapping matches are
            // not colored: "aaa" with "aa" gets a single span at 0.
            start = text.indexOf(matchText, start + matchText.length());
        }
        subTitle.setText(spannableStringBuilder);
    }

    public void setTitleText(CharSequence titleText) {
        title.setText(titleText);
    }
}
