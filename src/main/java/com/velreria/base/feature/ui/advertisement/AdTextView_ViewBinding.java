/*
 * Binds AdTextView's three text views after the parent binding has filled the four inherited ones,
 * and keeps its own typed reference to the target. unbind clears the subclass fields, then calls
 * the parent's unbind for the rest. A second call throws here before it reaches the parent.
 */
package com.velreria.base.feature.ui.advertisement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.base.feature.R;

public class AdTextView_ViewBinding extends AdImageView_ViewBinding {
  private AdTextView target;

  @UiThread
  public AdTextView_ViewBinding(AdTextView target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    AdTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.content = null;

    super.unbind();
  }
}
