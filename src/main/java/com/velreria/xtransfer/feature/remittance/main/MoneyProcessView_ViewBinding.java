/*
 * Looks up the six child views of a MoneyProcessView by id and stores them in its bound fields,
 * then nulls those fields again in unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails while the binding is built, with the quoted field name in the error.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.CountDownButton;
import com.velreria.xtransfer.feature.R;

public class MoneyProcessView_ViewBinding implements Unbinder {
  private MoneyProcessView target;

  @UiThread
  public MoneyProcessView_ViewBinding(MoneyProcessView target, View source) {
    this.target = target;

    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.moneyValueText = Utils.findRequiredViewAsType(source, R.id.money_value_text, "field 'moneyValueText'", TextView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", CountDownButton.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyProcessView target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are, which marks this binding as cleared.
    this.target = null;

    target.dot = null;
    target.moneyText = null;
    target.moneyValueText = null;
    target.shareImg = null;
    target.countdown = null;
    target.tag = null;
  }
}
