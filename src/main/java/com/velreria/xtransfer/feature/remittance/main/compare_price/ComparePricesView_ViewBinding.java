/*
 * Attaches the twelve child views of a ComparePricesView to its fields and detaches them again, as
 * a ButterKnife Unbinder. The constructor looks up each view in source by id, typed as the field's
 * class, including the CompareListView. unbind clears the same twelve fields and the stored
 * target, after which initView or setData on the view would meet null fields.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class ComparePricesView_ViewBinding implements Unbinder {
  private ComparePricesView target;

  @UiThread
  public ComparePricesView_ViewBinding(ComparePricesView target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or wrongly typed view throws, leaving the
    // later fields unset.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.price_list, "field 'list'", CompareListView.class);
    target.xtransferSpeed = Utils.findRequiredViewAsType(source, R.id.xtransfer_speed, "field 'xtransferSpeed'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", TextView.class);
    target.bankTransfer = Utils.findRequiredViewAsType(source, R.id.bank_transfer, "field 'bankTransfer'", TextView.class);
    target.economy = Utils.findRequiredViewAsType(source, R.id.economy, "field 'economy'", TextView.class);
    target.economyMoney = Utils.findRequiredViewAsType(source, R.id.economy_money, "field 'economyMoney'", TextView.class);
    target.economyPrompt = Utils.findRequiredViewAsType(source, R.id.economy_prompt, "field 'economyPrompt'", TextView.class);
    target.iKnow = Utils.findRequiredViewAsType(source, R.id.i_know, "field 'iKnow'", TextView.class);
    target.xtransferTip = Utils.findRequiredViewAsType(source, R.id.xtransferTip, "field 'xtransferTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparePricesView target = this.target;
    // Only the first unbind clears the fields; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.back = null;
    target.title = null;
    target.list = null;
    target.xtransferSpeed = null;
    target.vs = null;
    target.bankTransfer = null;
    target.economy = null;
    target.economyMoney = null;
    target.economyPrompt = null;
    target.iKnow = null;
    target.xtransferTip = null;
  }
}
