/*
 * Binds the confirm-order view's fields to child views found by id under a source view, and clears
 * them again on unbind. The constructor fills each field with Utils.findRequiredViewAsType, or
 * findRequiredView for space0. A view that is missing or of another type fails with an exception
 * naming the field. unbind nulls the same fields and works once, throwing if the bindings were
 * already cleared. A new bound field must be added in both places.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.confirm_order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.BetaAUDView;
import com.velreria.xtransfer.feature.remittance.order.ui.ConfirmCurrencyPairMoneyMessage;
import com.velreria.xtransfer.feature.remittance.order.ui.SlideFoldingView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;

public class ConfirmOrderView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the already-unbound flag.
     */
    private ConfirmOrderView target;

    /**
     * Must run on the UI thread; source is the root view searched for every id.
     */
    @UiThread
    public ConfirmOrderView_ViewBinding(ConfirmOrderView target, View source) {
        this.target = target;

        target.slideFoldingView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'slideFoldingView'", SlideFoldingView.class);
        target.currencyPairMoneyMessage = Utils.findRequiredViewAsType(source, R.id.view_currency_pair_money_message, "field 'currencyPairMoneyMessage'", ConfirmCurrencyPairMoneyMessage.class);
        target.betaAUDView = Utils.findRequiredViewAsType(source, R.id.beta_layout, "field 'betaAUDView'", BetaAUDView.class);
        target.ratePromptLayout = Utils.findRequiredViewAsType(source, R.id.rate_prompt_layout, "field 'ratePromptLayout'", LinearLayout.class);
        target.ratePromptTitle = Utils.findRequiredViewAsType(source, R.id.rate_prompt_title, "field 'ratePromptTitle'", TextView.class);
        target.ratePromptContent = Utils.findRequiredViewAsType(source, R.id.rate_prompt_content, "field 'ratePromptContent'", TextView.class);
        target.receiveAccountMessageView = Utils.findRequiredViewAsType(source, R.id.view_receive_account_message, "field 'receiveAccountMessageView'", FrameLayout.class);
        target.payTypeView = Utils.findRequiredViewAsType(source, R.id.view_pay_type, "field 'payTypeView'", FrameLayout.class);
        // Bound as a plain View, so there is no type check for this field.
        target.space0 = Utils.findRequiredView(source, R.id.space0, "field 'space0'");
        target.transferMessageView = Utils.findRequiredViewAsType(source, R.id.view_transfer_message, "field 'transferMessageView'", TransferMessageView.class);
        target.submitOrderLayout = Utils.findRequiredViewAsType(source, R.id.layout_submit_order, "field 'submitOrderLayout'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
        target.submitOrder = Utils.findRequiredViewAsType(source, R.id.submit_order, "field 'submitOrder'", TextView.class);
        target.omipayProvide = Utils.findRequiredViewAsType(source, R.id.omipay_provide, "field 'omipayProvide'", TextView.class);
    }

    /**
     * Subclasses overriding unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        ConfirmOrderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the exception
        // above.
        this.target = null;

        target.slideFoldingView = null;
        target.currencyPairMoneyMessage = null;
        target.betaAUDView = null;
        target.ratePromptLayout = null;
        target.ratePromptTitle = null;
        target.ratePromptContent = null;
        target.receiveAccountMessageView = null;
        target.payTypeView = null;
        target.space0 = null;
        target.transferMessageView = null;
        target.submitOrderLayout = null;
        target.loading = null;
        target.submitOrder = null;
        target.omipayProvide = null;
    }
}
