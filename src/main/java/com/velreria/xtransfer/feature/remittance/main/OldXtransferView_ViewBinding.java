/*
 * Binds the scroll view, explorer banner and top spacer of OldXtransferView on top of the base
 * bindings. unbind clears these fields and then delegates to the base unbind. Each lookup is
 * required, so a layout missing one of these ids fails while the binding is built.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.base.feature.xtransfer_explorer.XtransferExplorerOpenView;
import com.velreria.xtransfer.feature.R;

public class OldXtransferView_ViewBinding extends BaseXtransferView_ViewBinding {
  private OldXtransferView target4;

  @UiThread
  public OldXtransferView_ViewBinding(OldXtransferView target4, View source) {
    // The base constructor runs first, so the inherited fields are bound before these.
    super(target4, source);

    this.target4 = target4;

    target4.xtransferScrollView = Utils.findRequiredViewAsType(source, R.id.xtransfer_scroll_view, "field 'xtransferScrollView'", ScrollView.class);
    target4.explorerOpenView = Utils.findRequiredViewAsType(source, R.id.view_explorer_open, "field 'explorerOpenView'", XtransferExplorerOpenView.class);
    target4.paddingTop = Utils.findRequiredView(source, R.id.xtransfer_padding_top, "field 'paddingTop'");
  }

  @Override
  public void unbind() {
    OldXtransferView target4 = this.target4;
    // A second unbind throws before any field or the base binding is touched.
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.xtransferScrollView = null;
    target4.explorerOpenView = null;
    // Only this level's fields are nulled here; super.unbind clears the inherited ones.
    target4.paddingTop = null;

    super.unbind();
  }
}
