/*
 * Connects KycMessageAudResidentialAddressView to its layout in the Butterknife style: the
 * constructor finds each of the fourteen bound views by id under source and assigns them straight
 * into the target's package-visible fields. unbind reverses this by clearing the same fields to
 * null. Each binding object can be unbound only once; a second call throws.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycMessageAudResidentialAddressView_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; while null, the binding no longer refers to the view.
     */
    private KycMessageAudResidentialAddressView target;

    @UiThread
    public KycMessageAudResidentialAddressView_ViewBinding(KycMessageAudResidentialAddressView target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the field when the id is absent; the two
        // container views are kept as plain View, so no type check is made.
        target.kycMessageCl = Utils.findRequiredView(source, R.id.kyc_message_cl, "field 'kycMessageCl'");
        target.kycMessageRoot = Utils.findRequiredView(source, R.id.kyc_message_root, "field 'kycMessageRoot'");
        // The AsType variants also check the found view against the given class, so a layout with
        // another view type under that id fails here instead of at a later cast.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
        target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
        target.detailedAddress = Utils.findRequiredViewAsType(source, R.id.detailed_address, "field 'detailedAddress'", AccountItemView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", AccountItemView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AccountItemView.class);
        target.postcode = Utils.findRequiredViewAsType(source, R.id.postcode, "field 'postcode'", AccountItemView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AccountItemView.class);
        target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        KycMessageAudResidentialAddressView target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, then every bound field is set to null, so a view
        // that outlives its layout holds none of these views.
        this.target = null;
        target.kycMessageCl = null;
        target.kycMessageRoot = null;
        target.titleView = null;
        target.scrollView = null;
        target.topTips = null;
        target.subTips = null;
        target.detailedAddress = null;
        target.city = null;
        target.state = null;
        target.postcode = null;
        target.country = null;
        target.confirmLayout = null;
        target.confirm = null;
        target.loading = null;
    }
}
