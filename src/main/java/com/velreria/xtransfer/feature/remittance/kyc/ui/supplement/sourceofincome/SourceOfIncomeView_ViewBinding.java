/*
 * Looks up the six panel views by id, stores them in the view's fields, and clears them again on
 * unbind. Each lookup throws if its id is missing from the layout, and unbind throws
 * IllegalStateException if called a second time.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class SourceOfIncomeView_ViewBinding implements Unbinder {
  private SourceOfIncomeView target;

  @UiThread
  public SourceOfIncomeView_ViewBinding(SourceOfIncomeView target, View source) {
    this.target = target;

    // Each found view must match the declared class; findRequiredViewAsType casts it and fails on
    // a mismatch.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    target.uploadAddressPrompt = Utils.findRequiredViewAsType(source, R.id.upload_address_prompt, "field 'uploadAddressPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceOfIncomeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before its fields makes any later unbind call fail the check above
    // instead of running again.
    this.target = null;

    target.titleView = null;
    target.imageList = null;
    target.confirmLayout = null;
    target.confirm = null;
    target.loading = null;
    target.uploadAddressPrompt = null;
  }
}
