/*
 * Butter Knife binding that finds the review panel's title bar, image, two text lines and skip
 * text, and assigns them to the panel's fields. unbind sets each field back to null and throws if
 * it is called twice.
 */
package com.velreria.xtransfer.feature.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class ReviewView_ViewBinding implements Unbinder {
  private ReviewView target;

  @UiThread
  public ReviewView_ViewBinding(ReviewView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is the wrong type, so the layout must
    // provide all five views.
    target.standardTitleView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'standardTitleView'", StandardTitleView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.subDescription = Utils.findRequiredViewAsType(source, R.id.sub_description, "field 'subDescription'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewView target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // panel once unbind runs.
    this.target = null;

    target.standardTitleView = null;
    target.image = null;
    target.description = null;
    target.subDescription = null;
    target.skip = null;
  }
}
