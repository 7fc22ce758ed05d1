/*
 * Binds the image and upload views of one adapter row into its holder's fields and clears them
 * again. Unbind works once per binding and throws IllegalStateException on a second call.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class SourceOfIncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SourceOfIncomeAdapter.ViewHolder target;

  @UiThread
  public SourceOfIncomeAdapter$ViewHolder_ViewBinding(SourceOfIncomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks either id, so after construction
    // neither holder field is null.
    target.image = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'image'", ImageView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceOfIncomeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.upload = null;
  }
}
