/*
 * Fills a drawer row holder's name and red-point fields from views found by id in the row, and
 * clears those fields on unbind.
 */
package com.velreria.base.feature.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.R;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder target;

  @UiThread
  public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type, and names the field
    // in the error.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.redPoint = null;
  }
}
