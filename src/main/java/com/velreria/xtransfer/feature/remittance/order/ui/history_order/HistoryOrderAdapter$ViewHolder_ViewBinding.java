/*
 * Connects each view of one history order row to its holder's fields, and later cuts those links.
 * The constructor looks up every widget by id in the row's root view and casts it to the field's
 * type. unbind then nulls the same fields and may run only once per binding object.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;

public class HistoryOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
     */
    private HistoryOrderAdapter.ViewHolder target;

    @UiThread
    public HistoryOrderAdapter$ViewHolder_ViewBinding(HistoryOrderAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws if the id is absent from the row
        // layout or the view has another type, and the quoted text names the field in that error.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.elevation = Utils.findRequiredView(source, R.id.elevation, "field 'elevation'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.remittance = Utils.findRequiredViewAsType(source, R.id.remittance, "field 'remittance'", TextView.class);
        target.gathering = Utils.findRequiredViewAsType(source, R.id.gathering, "field 'gathering'", TextView.class);
        // The footer container is looked up under the drag_up_layout id but stored as
        // bottomLayout.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.drag_up_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
        target.bottomTips = Utils.findRequiredViewAsType(source, R.id.tips_more, "field 'bottomTips'", TextView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryOrderAdapter.ViewHolder target = this.target;
        // This reference is cleared before the fields, so any further unbind call fails here
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
        target.line = null;
        target.elevation = null;
        target.name = null;
        target.status = null;
        target.remittance = null;
        target.gathering = null;
        target.bottomLayout = null;
        target.loading = null;
        target.bottomTips = null;
        target.redPoint = null;
    }
}
