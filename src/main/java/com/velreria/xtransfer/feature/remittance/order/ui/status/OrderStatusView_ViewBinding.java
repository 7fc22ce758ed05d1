/*
 * Connects OrderStatusView's six view fields to the inflated layout and later releases them. The
 * constructor finds each child by id in source, checks that it exists and has the expected type,
 * and assigns it to the target's field. unbind nulls all six fields and drops the target.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.RefundAccountView;

public class OrderStatusView_ViewBinding implements Unbinder {
    private OrderStatusView target;

    /**
     * Each lookup throws an exception naming the field when the id is missing or the view has
     * another type, so a layout mismatch shows up at bind time.
     */
    @UiThread
    public OrderStatusView_ViewBinding(OrderStatusView target, View source) {
        this.target = target;

        target.orderTitleMessageView = Utils.findRequiredViewAsType(source, R.id.view_order_title_message, "field 'orderTitleMessageView'", OrderTitleMessageView.class);
        target.orderProcessStatusView = Utils.findRequiredViewAsType(source, R.id.view_order_process_status, "field 'orderProcessStatusView'", OrderProcessStatusView.class);
        target.refundAccountView = Utils.findRequiredViewAsType(source, R.id.view_refund_account, "field 'refundAccountView'", RefundAccountView.class);
        target.oneSubmitLayout = Utils.findRequiredViewAsType(source, R.id.one_submit_layout, "field 'oneSubmitLayout'", RelativeLayout.class);
        target.oneSubmit = Utils.findRequiredViewAsType(source, R.id.one_submit, "field 'oneSubmit'", TextView.class);
        target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderStatusView target = this.target;
        // A second unbind throws IllegalStateException because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTitleMessageView = null;
        target.orderProcessStatusView = null;
        target.refundAccountView = null;
        target.oneSubmitLayout = null;
        target.oneSubmit = null;
        target.orderDetail = null;
    }
}
