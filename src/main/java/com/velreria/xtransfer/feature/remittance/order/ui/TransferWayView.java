/*
 * A chooser with three tappable parts: a close icon, a bank transfer layout and the alipayTransfer
 * layout. onFinishInflate gives the icon an oval ripple background and both layouts a
 * rounded-rectangle one. The view has no click behavior of its own, so the host must supply all
 * three listeners through the setters.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class TransferWayView extends BaseView {

    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.layout_alipay_transfer)
    RelativeLayout alipayTransfer;
    @BindView(R2.id.layout_bank_transfer)
    RelativeLayout bankTransfer;

    public TransferWayView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setBackgroundResource replaces any background these views got from the layout.
        close.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        bankTransfer.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);
        alipayTransfer.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);
    }

    public void setAlipayTransferOnClickListener(OnClickListener listener) {
        alipayTransfer.setOnClickListener(listener);
    }

    public void setBankTransferOnClickListener(OnClickListener listener) {
        bankTransfer.setOnClickListener(listener);
    }

    public void setCloseOnClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public TransferWayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferWayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
