/*
 * Connects the fields of FirstCnyAccountView to the views of its inflated layout by resource id,
 * and later releases them. The constructor looks up each field once, and unbind nulls the same set
 * so the view no longer holds its child views. Each lookup uses findRequiredViewAsType, which
 * throws if source has no view with that id or the view is not of the requested class. The layout
 * must therefore contain every one of these ids with a matching type.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

public class FirstCnyAccountView_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is how a repeated unbind is detected.
     */
    private FirstCnyAccountView target;

    @UiThread
    public FirstCnyAccountView_ViewBinding(FirstCnyAccountView target, View source) {
        this.target = target;

        // The resource id decides the mapping, not the order of the fields. The name pinyin row is
        // item8, while the surname rows are item6 and item7, so renumbering ids in the layout
        // changes which field receives which row.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", StandardTitleView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.text2, "field 'subTitle'", TextView.class);
        target.payeeWayItem = Utils.findRequiredViewAsType(source, R.id.item1, "field 'payeeWayItem'", AccountItemView.class);
        target.nameItem = Utils.findRequiredViewAsType(source, R.id.item2, "field 'nameItem'", AccountItemView.class);
        target.namePinyinItem = Utils.findRequiredViewAsType(source, R.id.item8, "field 'namePinyinItem'", AccountItemView.class);
        target.surnameItem = Utils.findRequiredViewAsType(source, R.id.item6, "field 'surnameItem'", AccountItemView.class);
        target.surnamePinyinItem = Utils.findRequiredViewAsType(source, R.id.item7, "field 'surnamePinyinItem'", AccountItemView.class);
        target.icNoItem = Utils.findRequiredViewAsType(source, R.id.item3, "field 'icNoItem'", AccountItemView.class);
        target.accountNumItem = Utils.findRequiredViewAsType(source, R.id.item4, "field 'accountNumItem'", AccountItemView.class);
        target.bankPhoneItemView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'bankPhoneItemView'", AccountItemView.class);
        target.supportBank = Utils.findRequiredViewAsType(source, R.id.support_bank, "field 'supportBank'", TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", SubmitButton.class);

        // These two lookups request the custom FirstSupplyBankInfoView and
        // FirstSupplyAddressInfoView classes. The views with these ids must be of those types, or
        // the lookup throws instead of casting.
        target.firstSupplyBankInfoView = Utils.findRequiredViewAsType(source,
                R.id.first_supply_bak_info_view, "field 'firstSupplyBankInfoView'", FirstSupplyBankInfoView.class);

        target.firstSupplyAddressInfoView = Utils.findRequiredViewAsType(source,
                R.id.first_supply_address_info_view, "field 'firstSupplyAddressInfoView'", FirstSupplyAddressInfoView.class);

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.view_first_account_content, "field 'contentLayout'", LinearLayout.class);

        target.aliapyEx = Utils.findRequiredViewAsType(source, R.id.aliapy_transfer_ex, "field 'aliapyEx'", ImageView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        FirstCnyAccountView target = this.target;
        // A second call throws, because the target reference is cleared before any field is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset here. A field added to one list must also be
        // added to the other, or the view keeps a stale reference after unbinding.
        target.titleView = null;
        target.title = null;
        target.subTitle = null;
        target.payeeWayItem = null;
        target.nameItem = null;
        target.namePinyinItem = null;
        target.surnameItem = null;
        target.surnamePinyinItem = null;
        target.icNoItem = null;
        target.accountNumItem = null;
        target.bankPhoneItemView = null;
        target.supportBank = null;
        target.submit = null;


        target.firstSupplyBankInfoView = null;

        target.firstSupplyAddressInfoView = null;

        target.contentLayout = null;
        target.aliapyEx = null;

    }
}
