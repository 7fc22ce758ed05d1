/*
 * ButterKnife binding for SupplementJpyBankInfoView. The constructor looks up each id in the
 * source view and assigns the result to the target's package-private fields. unbind nulls those
 * same fields and forgets the target. findRequiredView and findRequiredViewAsType throw when an id
 * is missing or has the wrong type, and the description string names the field in that error. Both
 * methods are marked @UiThread or touch views, so they belong on the main thread.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class SupplementJpyBankInfoView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null marks that unbind has already run.
     */
    private SupplementJpyBankInfoView target;

    @UiThread
    public SupplementJpyBankInfoView_ViewBinding(SupplementJpyBankInfoView target, View source) {
        this.target = target;

        // The two residence views need only click handling, so they are bound as plain View
        // without a type check.
        target.residenceRoot = Utils.findRequiredView(source, R.id.residence_root, "field 'residenceRoot'");
        target.residenceCl = Utils.findRequiredView(source, R.id.residence_cl, "field 'residenceCl'");
        // The remaining fields are cast to their declared types, so a layout widget of another
        // class fails here rather than at first use.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", AccountItemView.class);
        target.bankBranchName = Utils.findRequiredViewAsType(source, R.id.bankBranchName, "field 'bankBranchName'", AccountItemView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AccountItemView.class);
        target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", AccountItemView.class);
        target.bankType = Utils.findRequiredViewAsType(source, R.id.bankType, "field 'bankType'", AccountItemView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.countryName, "field 'countryName'", AccountItemView.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
        target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
        target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so a second unbind call
        // throws instead of silently doing nothing.
        SupplementJpyBankInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any target method that touches these fields, such as onClick or
        // onTextChanged, would hit null references, so no such call may follow unbind.
        target.residenceRoot = null;
        target.residenceCl = null;
        target.titleView = null;
        target.scrollView = null;
        target.bankName = null;
        target.bankBranchName = null;
        target.name = null;
        target.unit = null;
        target.bankType = null;
        target.countryName = null;
        target.nextStep = null;
        target.loadingLayout = null;
        target.topTips = null;
        target.subTips = null;
    }
}
