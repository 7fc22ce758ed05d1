/*
 * Butter Knife binding that assigns SupportBankView's two fields, the tip text and its arrow, from
 * views found by id. It fails if either is missing or mistyped. unbind nulls both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class SupportBankView_ViewBinding implements Unbinder {
  private SupportBankView target;

  @UiThread
  public SupportBankView_ViewBinding(SupportBankView target, View source) {
    this.target = target;

    target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
    target.topTipsArrow = Utils.findRequiredViewAsType(source, R.id.top_tips_arrows, "field 'topTipsArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportBankView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTips = null;
    target.topTipsArrow = null;
  }
}
