/*
 * Butter Knife binding for the transfer screen view: the constructor finds twelve views in the
 * given layout and assigns them to the screen's fields, and unbind sets all of them back to null.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.PromptView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;

public class TransferXCurrencyView_ViewBinding implements Unbinder {
    private TransferXCurrencyView target;

    /**
     * Must run on the UI thread; source is the inflated screen layout whose ids are looked up
     * below.
     */
    @UiThread
    public TransferXCurrencyView_ViewBinding(TransferXCurrencyView target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws at once, naming
        // the field in the message, so removing any of these ids from the layout breaks binding of
        // the whole screen.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_transfer_scroll, "field 'scrollView'", ScrollView.class);
        // Custom view types are checked too, so the layout must declare these ids with exactly
        // these classes or their subclasses.
        target.titleMessageView = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleMessageView'", OrderTitleMessageView.class);
        target.xcurrencyAccount = Utils.findRequiredViewAsType(source, R.id.layout_xcurrency_account, "field 'xcurrencyAccount'", FrameLayout.class);
        target.credentials = Utils.findRequiredViewAsType(source, R.id.layout_credentials, "field 'credentials'", FrameLayout.class);
        target.transferMessageView = Utils.findRequiredViewAsType(source, R.id.view_transfer_message, "field 'transferMessageView'", TransferMessageView.class);
        target.promptView = Utils.findRequiredViewAsType(source, R.id.prompt_view, "field 'promptView'", PromptView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.submitCredentials = Utils.findRequiredViewAsType(source, R.id.layout_submit_credentials, "field 'submitCredentials'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
        target.submitTrade = Utils.findRequiredViewAsType(source, R.id.submit_trade_credentials, "field 'submitTrade'", TextView.class);
        target.curfexProvide = Utils.findRequiredViewAsType(source, R.id.curfex_provide, "field 'curfexProvide'", TextView.class);
        target.curfexLicense = Utils.findRequiredViewAsType(source, R.id.curfex_license, "field 'curfexLicense'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferXCurrencyView target = this.target;
        // Guards against unbinding twice: target is read, checked and then nulled, so only the
        // first call clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the order they were bound, and any later access through the
        // screen's fields finds null.
        target.scrollView = null;
        target.titleMessageView = null;
        target.xcurrencyAccount = null;
        target.credentials = null;
        target.transferMessageView = null;
        target.promptView = null;
        target.bottomLayout = null;
        target.submitCredentials = null;
        target.loading = null;
        target.submitTrade = null;
        target.curfexProvide = null;
        target.curfexLicense = null;
    }
}
