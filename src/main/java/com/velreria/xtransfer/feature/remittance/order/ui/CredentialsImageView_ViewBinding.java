/*
 * Binds CredentialsImageView to its seven child views by resource id within source: the title,
 * help icon, prompt, no-transfer link, example image, its icon and the picture row. unbind later
 * clears those fields and the target. The view's initView dereferences these fields, so they must
 * be bound before it runs.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.xtransfer.feature.R;

public class CredentialsImageView_ViewBinding implements Unbinder {
  private CredentialsImageView target;

  @UiThread
  public CredentialsImageView_ViewBinding(CredentialsImageView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.how = Utils.findRequiredViewAsType(source, R.id.how, "field 'how'", ImageView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.noTransfer = Utils.findRequiredViewAsType(source, R.id.no_transfer, "field 'noTransfer'", TextView.class);
    target.exImage = Utils.findRequiredViewAsType(source, R.id.image_ex, "field 'exImage'", RoundedImageView.class);
    target.ex = Utils.findRequiredViewAsType(source, R.id.ex, "field 'ex'", ImageView.class);
    // A missing id or a view of another class throws IllegalStateException naming the field.
    target.horizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycleview, "field 'horizontalRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CredentialsImageView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.how = null;
    target.prompt = null;
    target.noTransfer = null;
    target.exImage = null;
    target.ex = null;
    target.horizontalRecycleView = null;
  }
}
