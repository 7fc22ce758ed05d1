/*
 * Connects the annotated fields of ChooseAreaDataView to their child views and disconnects them
 * again. The constructor looks up each required view by id under source and casts it to the
 * field's type. ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong
 * type, naming the field in its message. unbind() clears the same five fields and may be called
 * only once.
 */
package com.velreria.login.feature.choosearea.areadata;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.VerticalIndexView;
import com.velreria.login.feature.R;

public class ChooseAreaDataView_ViewBinding implements Unbinder {
    private ChooseAreaDataView target;

    @UiThread
    public ChooseAreaDataView_ViewBinding(ChooseAreaDataView target, View source) {
        this.target = target;

        target.areaRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.areaRecyclerView, "field 'areaRecyclerView'",
                        RecyclerView.class);
        target.verticalIndexView = Utils
                .findRequiredViewAsType(source, R.id.index_view, "field 'verticalIndexView'",
                        VerticalIndexView.class);
        target.indexIndicator = Utils
                .findRequiredViewAsType(source, R.id.index_indicator, "field 'indexIndicator'",
                        RelativeLayout.class);
        target.selectedIndexText = Utils
                .findRequiredViewAsType(source, R.id.index_text, "field 'selectedIndexText'",
                        TextView.class);
        target.loadingLayout = Utils
                .findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'",
                        RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAreaDataView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so a second unbind hits the check
        // above and throws instead of passing silently.
        this.target = null;

        target.areaRecyclerView = null;
        target.verticalIndexView = null;
        target.indexIndicator = null;
        target.selectedIndexText = null;
        target.loadingLayout = null;
    }
}
