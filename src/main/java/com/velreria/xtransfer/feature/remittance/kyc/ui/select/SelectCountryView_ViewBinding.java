/*
 * Assigns the title bar and list views of a SelectCountryView from its layout and clears them on
 * unbind. The constructor fails if either id is missing or belongs to a view of another type.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class SelectCountryView_ViewBinding implements Unbinder {
    private SelectCountryView target;

    @UiThread
    public SelectCountryView_ViewBinding(SelectCountryView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCountryView target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.listView = null;
    }
}
