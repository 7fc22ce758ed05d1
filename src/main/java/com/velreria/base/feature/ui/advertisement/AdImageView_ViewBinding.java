/*
 * Fills AdImageView's four view fields by looking up their ids in source, and clears them again on
 * unbind. Butter Knife's findRequired calls throw when an id is missing, and the AsType variants
 * also throw when a view has the wrong type. unbind drops its target reference first, so a second
 * call throws.
 */
package com.velreria.base.feature.ui.advertisement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;

public class AdImageView_ViewBinding implements Unbinder {
  private AdImageView target;

  @UiThread
  public AdImageView_ViewBinding(AdImageView target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RoundedImageView.class);
    target.adTips = Utils.findRequiredViewAsType(source, R.id.ad_tips, "field 'adTips'", ImageView.class);
    target.knowMore = Utils.findRequiredViewAsType(source, R.id.know_more, "field 'knowMore'", TextView.class);
    // knowMoreBg is typed as a plain View, so no type is checked for it.
    target.knowMoreBg = Utils.findRequiredView(source, R.id.know_more_bg, "field 'knowMoreBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.adTips = null;
    target.knowMore = null;
    target.knowMoreBg = null;
  }
}
