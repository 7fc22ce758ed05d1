/*
 * Fills the five text fields of the upgrade dialog from its inflated view and nulls them again on
 * unbind. Each lookup is a required find that fails, naming the field, when the id is missing or
 * the view is not a TextView.
 */
package com.velreria.base.feature.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.R;

public class UpgradeAppDialog_ViewBinding implements Unbinder {
  private UpgradeAppDialog target;

  @UiThread
  public UpgradeAppDialog_ViewBinding(UpgradeAppDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.upgradeTextView = Utils.findRequiredViewAsType(source, R.id.upgrade, "field 'upgradeTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeAppDialog target = this.target;
    // unbind runs once: the target is cleared on the first call, so a repeat finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtVersion = null;
    target.description = null;
    target.upgradeTextView = null;
    target.cancelTextView = null;
  }
}
