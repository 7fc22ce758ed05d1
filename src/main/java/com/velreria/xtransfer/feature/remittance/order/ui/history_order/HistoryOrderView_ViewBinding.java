/*
 * Links the screen's toolbar, tips and refresh layout views to its fields, and clears them again.
 * The constructor finds each view by id in the source view and fails if one is missing or has
 * another type. unbind nulls the fields and throws if called a second time.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

import velreria.base.feature.ui.DataRefreshLayout;

public class HistoryOrderView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binding as cleared.
     */
    private HistoryOrderView target;

    @UiThread
    public HistoryOrderView_ViewBinding(HistoryOrderView target, View source) {
        this.target = target;

        target.toolBarExit = Utils.findRequiredViewAsType(source, R.id.tool_bar_exit, "field 'toolBarExit'", ImageView.class);
        target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", DataRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryOrderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarExit = null;
        target.toolBarTitle = null;
        target.tips = null;
        target.refreshLayout = null;
    }
}
