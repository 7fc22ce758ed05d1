/*
 * Binds CredentialsAlipayView to its title, help icon and input by resource id within source, and
 * unbind clears those three fields and the target. A missing id or a wrong view class throws
 * IllegalStateException at construction, and a second unbind throws as well.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class CredentialsAlipayView_ViewBinding implements Unbinder {
  private CredentialsAlipayView target;

  @UiThread
  public CredentialsAlipayView_ViewBinding(CredentialsAlipayView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.how = Utils.findRequiredViewAsType(source, R.id.how, "field 'how'", ImageView.class);
    // The input must be an EditText in the layout, because addTextWatcher and getInput rely on
    // that type.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CredentialsAlipayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.how = null;
    target.input = null;
  }
}
