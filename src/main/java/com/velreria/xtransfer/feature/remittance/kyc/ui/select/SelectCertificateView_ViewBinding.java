/*
 * Connects the view fields of a SelectCertificateView to the views in its layout, and disconnects
 * them again. The constructor looks up each required id in source, checks its type and assigns it
 * to the matching field. unbind clears every one of those fields and may run only once.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class SelectCertificateView_ViewBinding implements Unbinder {
    private SelectCertificateView target;

    @UiThread
    public SelectCertificateView_ViewBinding(SelectCertificateView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.whatCertificate = Utils.findRequiredViewAsType(source, R.id.what_certificate, "field 'whatCertificate'", TextView.class);
        target.addWhatCertificatePrompt = Utils.findRequiredViewAsType(source, R.id.add_what_certificate_prompt, "field 'addWhatCertificatePrompt'", TextView.class);
        target.countryText = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryText'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
        target.addressPrompt = Utils.findRequiredViewAsType(source, R.id.address_prompt, "field 'addressPrompt'", TextView.class);
        target.passportPrompt = Utils.findRequiredViewAsType(source, R.id.passport_prompt, "field 'passportPrompt'", TextView.class);
        target.selectCountryView = Utils.findRequiredViewAsType(source,R.id.view_select_country,"field 'selectCountryView'",SelectCountryView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCertificateView target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the target's references to the layout views.
        target.titleView = null;
        target.whatCertificate = null;
        target.addWhatCertificatePrompt = null;
        target.countryText = null;
        target.listView = null;
        target.next = null;
        target.change = null;
        target.addressPrompt = null;
        target.passportPrompt = null;
        target.selectCountryView = null;
    }
}
