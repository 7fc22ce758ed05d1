/*
 * Looks up the key, tag and value TextViews, the copy ImageView and the CountDownButton by id in
 * the source view and assigns them to a TableItemView. Any missing or mistyped id fails here.
 * unbind releases all five, and because it nulls target first, it throws if called again.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.CountDownButton;
import com.velreria.xtransfer.feature.R;

public class TableItemView_ViewBinding implements Unbinder {
  private TableItemView target;

  @UiThread
  public TableItemView_ViewBinding(TableItemView target, View source) {
    this.target = target;

    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    // The layout must hold a CountDownButton here, because TableItemView calls its start, listener
    // and colour setters.
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", CountDownButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.tag = null;
    target.value = null;
    target.copy = null;
    target.countdown = null;
  }
}
