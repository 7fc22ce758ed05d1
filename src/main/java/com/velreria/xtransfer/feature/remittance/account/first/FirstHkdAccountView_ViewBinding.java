package com.velreria.xtransfer.feature.remittance.account.first;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

/**
 * Binds FirstHkdAccountView's fields to views in the layout passed as source. Each lookup throws
 * if the id is missing or the view has the wrong type.
 */
public class FirstHkdAccountView_ViewBinding implements Unbinder {
    private FirstHkdAccountView target;

    @UiThread
    public FirstHkdAccountView_ViewBinding(FirstHkdAccountView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", StandardTitleView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.text2, "field 'subTitle'", TextView.class);
        target.nameItem = Utils.findRequiredViewAsType(source, R.id.item2, "field 'nameItem'", AccountItemView.class);
        target.bankItem = Utils.findRequiredViewAsType(source, R.id.item3, "field 'bankItem'", AccountItemView.class);
        target.accountNumItem = Utils.findRequiredViewAsType(source, R.id.item4, "field 'accountNumItem'", AccountItemView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", SubmitButton.class);
    }

    /**
     * unbind can be called only once. A second call throws, because the target reference is
     * cleared before the fields are.
     */
    @Override
    @CallSuper
    public void unbind() {
        FirstHkdAccountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.title = null;
        target.subTitle = null;
        target.nameItem = null;
        target.bankItem = null;
        target.accountNumItem = null;
        target.submit = null;
    }
}
