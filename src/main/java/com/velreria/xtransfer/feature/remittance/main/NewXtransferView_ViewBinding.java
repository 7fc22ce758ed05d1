/*
 * Adds the xtransferTop header binding on top of the base bindings. unbind clears that field and
 * then delegates to the base unbind, so both levels are released.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class NewXtransferView_ViewBinding extends BaseXtransferView_ViewBinding {
  private NewXtransferView target3;

  @UiThread
  public NewXtransferView_ViewBinding(NewXtransferView target3, View source) {
    super(target3, source);

    this.target3 = target3;

    target3.xtransferTop = Utils.findRequiredViewAsType(source, R.id.xtransfer_top, "field 'xtransferTop'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewXtransferView target3 = this.target3;
    // A second unbind throws here, before the base binding is touched.
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target3.xtransferTop = null;

    super.unbind();
  }
}
