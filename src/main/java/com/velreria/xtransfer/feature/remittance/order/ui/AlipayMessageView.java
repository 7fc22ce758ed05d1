/*
 * Shows a single table row whose key is the order-number text and whose value is set by the
 * caller. The key and the value colour are applied once after inflation, and setValueText only
 * replaces the value.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class AlipayMessageView extends BaseView {

    @BindView(R2.id.table_aliapy)
    TableItemView tableAlipay;

    public AlipayMessageView(Context context) {
        this(context, null);
    }

    public AlipayMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlipayMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs tableAlipay bound, so it is called only after inflation has finished.
     */
    private void setupTableLabels(){
        tableAlipay.setKeyText(getContext().getResources().getString(R.string.xtransfer_order_no));
        tableAlipay.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTableLabels();
    }

    /**
     * The argument is passed straight to the row as its value, with no formatting or null check
     * here.
     */
    public void setValueText(String orderNo){
        tableAlipay.setValueText(orderNo);
    }

}
