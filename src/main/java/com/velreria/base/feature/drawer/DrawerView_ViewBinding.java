/*
 * Assigns DrawerView's six annotated fields from views found by id in the given source view, and
 * nulls them on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds
 * a view of another type there, fails at bind time with the field name in the message. unbind may
 * run once; a second call throws because target is already cleared.
 */
package com.velreria.base.feature.drawer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.xtransfer_explorer.XtransferExplorerOpenView;

public class DrawerView_ViewBinding implements Unbinder {
  private DrawerView target;

  @UiThread
  public DrawerView_ViewBinding(DrawerView target, View source) {
    // The target is kept so that unbind clears the same instance it filled.
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.drawer_phone, "field 'phone'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.drawer_icon, "field 'icon'", RoundedImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'list'", RecyclerView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.drawer_setting, "field 'setting'", RelativeLayout.class);
    target.explorerOpenView = Utils.findRequiredViewAsType(source, R.id.view_explorer_open, "field 'explorerOpenView'", XtransferExplorerOpenView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.icon = null;
    target.list = null;
    target.setting = null;
    target.explorerOpenView = null;
  }
}
