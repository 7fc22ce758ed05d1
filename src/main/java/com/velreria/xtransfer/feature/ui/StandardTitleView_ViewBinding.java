/*
 * Butter Knife binding that finds the title bar's back image and title text and assigns them to
 * the view's fields. unbind clears them and the target.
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

public class StandardTitleView_ViewBinding implements Unbinder {
  private StandardTitleView target;

  @UiThread
  public StandardTitleView_ViewBinding(StandardTitleView target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes this throw, so the layout must contain both
    // views.
    target.back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardTitleView target = this.target;
    // A second unbind throws, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
  }
}
