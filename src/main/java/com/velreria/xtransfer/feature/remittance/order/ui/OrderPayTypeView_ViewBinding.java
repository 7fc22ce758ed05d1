/*
 * Assigns OrderPayTypeView's four view fields from the source view by id, and nulls them again on
 * unbind. findRequiredViewAsType fails when an id is absent or bound to a view of another type.
 * unbind() may run only once; a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class OrderPayTypeView_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind().
     */
    private OrderPayTypeView target;

    @UiThread
    public OrderPayTypeView_ViewBinding(OrderPayTypeView target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.xtransfer_type_title, "field 'titleTv'", TextView.class);
        target.payTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.pay_type_title_tv, "field 'payTypeTitleTv'", TextView.class);
        target.payTypeTitleIv = Utils.findRequiredViewAsType(source, R.id.pay_type_title_iv, "field 'payTypeTitleIv'", ImageView.class);
        target.payTypeContentTv = Utils.findRequiredViewAsType(source, R.id.pay_type_content_tv, "field 'payTypeContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayTypeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.payTypeTitleTv = null;
        target.payTypeTitleIv = null;
        target.payTypeContentTv = null;
    }
}
