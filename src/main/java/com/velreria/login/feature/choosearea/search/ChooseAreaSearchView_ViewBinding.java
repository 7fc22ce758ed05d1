/*
 * Generated ButterKnife binding that looks up five SearchView child views by id, stores them in
 * ChooseAreaSearchView's fields, and nulls them all on unbind.
 */
package com.velreria.login.feature.choosearea.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.login.feature.R;

public class ChooseAreaSearchView_ViewBinding implements Unbinder {
  private ChooseAreaSearchView target;

  @UiThread
  public ChooseAreaSearchView_ViewBinding(ChooseAreaSearchView target, View source) {
    this.target = target;

    // Only the plate is kept as a plain View; the others must match ImageView or EditText, and any
    // missing or mistyped id throws.
    target.underline = Utils.findRequiredView(source, R.id.search_plate, "field 'underline'");
    target.searchViewIcon = Utils.findRequiredViewAsType(source, R.id.search_mag_icon, "field 'searchViewIcon'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'editText'", EditText.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'closeButton'", ImageView.class);
    target.mVoiceButton = Utils.findRequiredViewAsType(source, R.id.search_voice_btn, "field 'mVoiceButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaSearchView target = this.target;
    // Unbinding twice throws IllegalStateException; target is cleared before the fields so that a
    // repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.underline = null;
    target.searchViewIcon = null;
    target.editText = null;
    target.closeButton = null;
    target.mVoiceButton = null;
  }
}
