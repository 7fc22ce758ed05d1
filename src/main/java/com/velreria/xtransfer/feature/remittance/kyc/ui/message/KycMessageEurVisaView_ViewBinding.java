/*
 * Butter Knife binder for KycMessageEurVisaView. The constructor looks up each bound view in
 * source by resource ID and assigns it to the matching field of the target, and unbind sets those
 * same eighteen fields back to null. Lookups use findRequiredView or findRequiredViewAsType, so a
 * missing ID or a view of the wrong class fails at bind time with an exception that names the
 * field, rather than leaving a null field. The binder keeps its target only until unbind, which
 * can succeed once.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.ImageView;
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
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCountryView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycMessageEurVisaView_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks the bindings as cleared.
     */
    private KycMessageEurVisaView target;

    @UiThread
    public KycMessageEurVisaView_ViewBinding(KycMessageEurVisaView target, View source) {
        this.target = target;

        // The two touch-blocking containers are plain Views, so they need no type check; every
        // other lookup is cast to its declared field type.
        target.kycMessageCl = Utils.findRequiredView(source, R.id.kyc_message_cl, "field 'kycMessageCl'");
        target.kycMessageRoot = Utils.findRequiredView(source, R.id.kyc_message_root, "field 'kycMessageRoot'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
        target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
        target.liveCountry = Utils.findRequiredViewAsType(source, R.id.liveCountry, "field 'liveCountry'", AccountItemView.class);
        target.liveCity = Utils.findRequiredViewAsType(source, R.id.liveCity, "field 'liveCity'", AccountItemView.class);
        target.liveAddress = Utils.findRequiredViewAsType(source, R.id.liveAddress, "field 'liveAddress'", AccountItemView.class);
        target.visaNumber = Utils.findRequiredViewAsType(source, R.id.visaNumber, "field 'visaNumber'", AccountItemView.class);
        target.validity = Utils.findRequiredViewAsType(source, R.id.validity, "field 'validity'", AccountItemView.class);
        target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
        target.selectCountryView = Utils.findRequiredViewAsType(source, R.id.view_select_country, "field 'selectCountryView'", SelectCountryView.class);
        target.visaImg = Utils.findRequiredViewAsType(source, R.id.visaImg, "field 'visaImg'", ImageView.class);
        target.addVisaImg = Utils.findRequiredViewAsType(source, R.id.addVisaImg, "field 'addVisaImg'", ImageView.class);
        target.reUpload = Utils.findRequiredViewAsType(source, R.id.reUpload, "field 'reUpload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycMessageEurVisaView target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so after unbind this
        // binder holds no reference to the view.
        this.target = null;

        // Nulling each view field releases the target's references to its child views.
        target.kycMessageCl = null;
        target.kycMessageRoot = null;
        target.titleView = null;
        target.scrollView = null;
        target.topTips = null;
        target.subTips = null;
        target.liveCountry = null;
        target.liveCity = null;
        target.liveAddress = null;
        target.visaNumber = null;
        target.validity = null;
        target.confirmLayout = null;
        target.confirm = null;
        target.loading = null;
        target.selectCountryView = null;
        target.visaImg = null;
        target.addVisaImg = null;
        target.reUpload = null;
    }
}
