/*
 * Butter Knife binding for the tip dialog: the constructor looks up each of the five views in the
 * inflated layout and assigns it to the dialog's fields, and unbind clears them again.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferAttentionsDialog_ViewBinding implements Unbinder {
    private TransferAttentionsDialog target;

    @UiThread
    public TransferAttentionsDialog_ViewBinding(TransferAttentionsDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all five views.
        target.transferTipTitle = Utils.findRequiredViewAsType(source, R.id.transfer_tip_title, "field 'transferTipTitle'", TextView.class);
        target.transferTipContent = Utils.findRequiredViewAsType(source, R.id.transfer_tip_content, "field 'transferTipContent'", TextView.class);
        target.donotKnowHowToEdit = Utils.findRequiredViewAsType(source, R.id.donot_know_how_to_edit, "field 'donotKnowHowToEdit'", TextView.class);
        target.iKnow = Utils.findRequiredViewAsType(source, R.id.i_know, "field 'iKnow'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.dependent_person_img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferAttentionsDialog target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.transferTipTitle = null;
        target.transferTipContent = null;
        target.donotKnowHowToEdit = null;
        target.iKnow = null;
        target.img = null;
    }
}
