/*
 * Binds the child views of a BaseXtransferView layout to the target's fields and later clears
 * them. The constructor looks up fourteen ids in `source` and stores each view in the matching
 * target field. `unbind` nulls the same fields and drops the target reference, so it may be called
 * only once per binding object.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.keyboard.KeyboardView;
import com.velreria.xtransfer.feature.R;

/**
 * Holds the bound target between construction and `unbind`; a null value here means the bindings
 * were already released.
 */
public class BaseXtransferView_ViewBinding implements Unbinder {
    private BaseXtransferView target;

    /**
     * Runs on the UI thread because it reads the view tree. Each `findRequiredViewAsType` call
     * fails with an exception that quotes the description string if the id is absent or the view
     * has another type, so every listed id must exist in the layout under `source`.
     */
    @UiThread
    public BaseXtransferView_ViewBinding(BaseXtransferView target, View source) {
        this.target = target;

        target.transferView = Utils.findRequiredViewAsType(source, R.id.view_transfer_input_money, "field 'transferView'", InputMoneyView.class);
        target.transferFee = Utils.findRequiredViewAsType(source, R.id.view_transfer_fee, "field 'transferFee'", MoneyProcessView.class);
        target.transferMoney = Utils.findRequiredViewAsType(source, R.id.view_transfer_money, "field 'transferMoney'", MoneyProcessView.class);
        target.referenceRate = Utils.findRequiredViewAsType(source, R.id.view_reference_rate, "field 'referenceRate'", MoneyProcessView.class);
        target.receiveView = Utils.findRequiredViewAsType(source, R.id.view_receive_input_money, "field 'receiveView'", InputMoneyView.class);
        target.startTransferLayout = Utils.findRequiredViewAsType(source, R.id.layout_start_transfer, "field 'startTransferLayout'", RelativeLayout.class);
        target.startTransferText = Utils.findRequiredViewAsType(source, R.id.start_transfer, "field 'startTransferText'", TextView.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.transfer_keyboard_view, "field 'keyboardView'", KeyboardView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
        target.transferInputFl = Utils.findRequiredViewAsType(source, R.id.transfer_input_money_fl, "field 'transferInputFl'", FrameLayout.class);
        target.receivrInputFl = Utils.findRequiredViewAsType(source, R.id.receive_input_money_fl, "field 'receivrInputFl'", FrameLayout.class);
        target.feeFl=Utils.findRequiredViewAsType(source,R.id.feeFl,"field 'feeFl'",FrameLayout.class);
        target.feeCl=Utils.findRequiredViewAsType(source,R.id.feeCl,"field 'feeCl'",ConstraintLayout.class);
        target.errorLl=Utils.findRequiredViewAsType(source,R.id.errorLl,"field 'errorLl'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseXtransferView target = this.target;
        // A second call throws rather than silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above already sees null if
        // anything re-enters.
        this.target = null;

        target.transferView = null;
        target.transferFee = null;
        target.transferMoney = null;
        target.referenceRate = null;
        target.receiveView = null;
        target.startTransferLayout = null;
        target.startTransferText = null;
        target.keyboardView = null;
        target.loadingLayout = null;
        target.transferInputFl = null;
        target.receivrInputFl = null;
        target.feeFl=null;
        target.feeCl=null;
        target.errorLl=null;
    }
}
