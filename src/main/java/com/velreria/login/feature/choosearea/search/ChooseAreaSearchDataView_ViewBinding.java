/*
 * Generated ButterKnife binding that assigns the area_list RecyclerView into
 * ChooseAreaSearchDataView and clears it on unbind.
 */
package com.velreria.login.feature.choosearea.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.login.feature.R;

public class ChooseAreaSearchDataView_ViewBinding implements Unbinder {
  private ChooseAreaSearchDataView target;

  @UiThread
  public ChooseAreaSearchDataView_ViewBinding(ChooseAreaSearchDataView target, View source) {
    this.target = target;

    // Throws if area_list is missing from source or is not a RecyclerView.
    target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_list, "field 'areaRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaSearchDataView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaRecyclerView = null;
  }
}
