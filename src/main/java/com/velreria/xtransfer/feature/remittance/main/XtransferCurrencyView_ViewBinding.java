/*
 * Assigns XtransferCurrencyView's title bar and list view from a source view, and clears them on
 * unbind, which can run only once.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class XtransferCurrencyView_ViewBinding implements Unbinder {
  private XtransferCurrencyView target;

  @UiThread
  public XtransferCurrencyView_ViewBinding(XtransferCurrencyView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw an IllegalStateException.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtransferCurrencyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, show would fail until the view is bound again.
    target.titleView = null;
    target.listView = null;
  }
}
