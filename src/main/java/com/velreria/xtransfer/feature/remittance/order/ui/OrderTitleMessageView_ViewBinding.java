/*
 * Binds OrderTitleMessageView's title, subtitle and BetaAUDView fields to the views with the
 * matching ids in a source view, and clears them on unbind. Every id is required to exist and to
 * have the declared type. A second unbind() throws IllegalStateException because the target is
 * already null.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class OrderTitleMessageView_ViewBinding implements Unbinder {
    private OrderTitleMessageView target;

    @UiThread
    public OrderTitleMessageView_ViewBinding(OrderTitleMessageView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.betaAUDView = Utils.findRequiredViewAsType(source, R.id.beta_layout, "field 'betaAUDView'", BetaAUDView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTitleMessageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.betaAUDView = null;
    }
}
