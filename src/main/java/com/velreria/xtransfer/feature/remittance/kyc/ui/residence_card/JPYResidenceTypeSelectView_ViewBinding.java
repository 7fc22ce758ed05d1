/*
 * Butter Knife binding for the status selection panel. The constructor looks up the title bar, the
 * heading text and the list in the source view by id, and stores them in the target's fields.
 * unbind sets those fields back to null.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class JPYResidenceTypeSelectView_ViewBinding implements Unbinder {
  private JPYResidenceTypeSelectView target;

  @UiThread
  public JPYResidenceTypeSelectView_ViewBinding(JPYResidenceTypeSelectView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class. The string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JPYResidenceTypeSelectView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.headTitle = null;
    target.recyclerView = null;
  }
}
