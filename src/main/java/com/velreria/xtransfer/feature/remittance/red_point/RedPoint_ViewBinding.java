/*
 * Butter Knife binding that finds the badge's dot image and count text in the inflated view and
 * assigns them to the badge's fields. unbind clears those fields and the target.
 */
package com.velreria.xtransfer.feature.remittance.red_point;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class RedPoint_ViewBinding implements Unbinder {
  private RedPoint target;

  @UiThread
  public RedPoint_ViewBinding(RedPoint target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes this lookup throw, so the layout must
    // contain both views.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.redPointCount = Utils.findRequiredViewAsType(source, R.id.red_point_count, "field 'redPointCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPoint target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the guard above catch repeated calls.
    this.target = null;

    target.redPoint = null;
    target.redPointCount = null;
  }
}
