/*
 * Binds PictureAdapter.ViewHolder's three image views by id when the holder is constructed and
 * clears them again in unbind. Each lookup fails if the id is missing from the item layout or
 * holds another view type. The holder reference is nulled before the fields, so a second unbind
 * throws IllegalStateException.
 */
package com.velreria.base.feature.ui.picture;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;

public class PictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PictureAdapter.ViewHolder holder;

  @UiThread
  public PictureAdapter$ViewHolder_ViewBinding(PictureAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.pictureImg = Utils.findRequiredViewAsType(source, R.id.picture_img, "field 'pictureImg'", RoundedImageView.class);
    holder.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", RoundedImageView.class);
    holder.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.pictureImg = null;
    holder.addImg = null;
    holder.deleteImg = null;
  }
}
