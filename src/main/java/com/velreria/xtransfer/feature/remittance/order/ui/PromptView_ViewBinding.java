/*
 * Looks up the title and prompt TextViews by id in the source view and assigns them to a
 * PromptView's fields, then nulls both on unbind so the binding no longer reaches them.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class PromptView_ViewBinding implements Unbinder {
  private PromptView target;

  @UiThread
  public PromptView_ViewBinding(PromptView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptView target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.prompt = null;
  }
}
