/*
 * Two key/value rows, one for the transfer cause and one for the funds, under a title whose
 * typeface is set on inflation. Each row has a matching set of calls for text, value color, a
 * has-more marker and a value click listener, all forwarded to that row's TableItemView. The
 * overloads without a color use the light_info_primary resource color. The value-only overloads
 * leave the existing key and color as they are.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class TransferMessageView extends BaseView {

    @BindView(R2.id.table_transfer_cause)
    TableItemView tableTransferCause;
    @BindView(R2.id.table_transfer_funds)
    TableItemView tableTransferFunds;
    @BindView(R2.id.transfer_cause_title)
    TextView title;

    public TransferMessageView(Context context) {
        this(context, null);
    }

    private void applyTypeface() {
        this.title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTypeface();
    }

    public void setCauseValueHasMore() {
        this.tableTransferCause.setValueHasMore();
    }

    public void setCauseValueOnClickListener(OnClickListener listener) {
        this.tableTransferCause.setValueOnClickListener(listener);
    }

    public void setCauseValueText(String key, String value, int i) {
        // The row is skipped only when key and value are both empty or null. A key "Cause" with an
        // empty value still writes the key and an empty value. The order on the row is key, color,
        // reset, then the value text.
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(value)) {
            this.tableTransferCause.setKeyText(key);
            this.tableTransferCause.setValueColor(i);
            this.tableTransferCause.reset();
            this.tableTransferCause.setValueText(value);
        }
    }

    public void setCauseValueTextColor(int i) {
        this.tableTransferCause.setValueColor(i);
    }

    public void setFundsValueHasMore() {
        this.tableTransferFunds.setValueHasMore();
    }

    public void setFundsValueOnClickListener(OnClickListener listener) {
        this.tableTransferFunds.setValueOnClickListener(listener);
    }

    public void setFundsValueText(String key, String value, int i) {
        // Same rule and order as the cause row: skipped only when key and value are both empty.
        if (!TextUtils.isEmpty(key) || !TextUtils.isEmpty(value)) {
            this.tableTransferFunds.setKeyText(key);
            this.tableTransferFunds.setValueColor(i);
            this.tableTransferFunds.reset();
            this.tableTransferFunds.setValueText(value);
        }
    }

    public void setFundsValueTextColor(int i) {
        this.tableTransferFunds.setValueColor(i);
    }

    public TransferMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCauseValueText(String key, String value) {
        // Resolves light_info_primary against this view's context and passes it on, so the
        // three-argument rule and order apply unchanged.
        setCauseValueText(key, value, ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    public void setFundsValueText(String key, String value) {
        setFundsValueText(key, value, ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    /**
     * Resets and writes the cause row; an empty value changes nothing.
     */
    public void setCauseValueText(String value) {
        if (!TextUtils.isEmpty(value)) {
            tableTransferCause.reset();
            tableTransferCause.setValueText(value);
        }
    }

    public void setFundsValueText(String value) {
        // Mirrors the cause version: an empty or null value leaves the funds row's key, color and
        // value as they were.
        if (!TextUtils.isEmpty(value)) {
            tableTransferFunds.reset();
            tableTransferFunds.setValueText(value);
        }
    }
}
