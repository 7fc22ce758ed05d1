/*
 * Binds the twelve views of SupplementAudBankInfoView from a source view by id, and sets them all
 * back to null on unbind.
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

/**
 * Keeps its target until unbind; a second unbind finds it null and throws.
 */
public class SupplementAudBankInfoView_ViewBinding implements Unbinder {
  private SupplementAudBankInfoView target;

  @UiThread
  public SupplementAudBankInfoView_ViewBinding(SupplementAudBankInfoView target, View source) {
    // Each lookup is by id in source; a missing view stops binding with an exception naming the
    // field.
    this.target = target;

    // The two residence views are fetched as plain View with no type cast; the form only attaches
    // click listeners to them.
    target.residenceRoot = Utils.findRequiredView(source, R.id.residence_root, "field 'residenceRoot'");
    target.residenceCl = Utils.findRequiredView(source, R.id.residence_cl, "field 'residenceCl'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", AccountItemView.class);
    target.bsbCode = Utils.findRequiredViewAsType(source, R.id.bsbCode, "field 'bsbCode'", AccountItemView.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'accountNumber'", AccountItemView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.countryName, "field 'countryName'", AccountItemView.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
    target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementAudBankInfoView target = this.target;
    // A repeated unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the form without view references, so it must not be used
    // after unbind.
    target.residenceRoot = null;
    target.residenceCl = null;
    target.titleView = null;
    target.scrollView = null;
    target.accountName = null;
    target.bsbCode = null;
    target.accountNumber = null;
    target.countryName = null;
    target.nextStep = null;
    target.loadingLayout = null;
    target.topTips = null;
    target.subTips = null;
  }
}
