/*
 * Binds ChooseAreaView's view fields from a source view. The constructor looks up each id and
 * assigns the cast result to the matching field, and findRequiredViewAsType fails when a view is
 * missing or of another type. unbind nulls the same ten fields and drops the target reference, so
 * a second call throws.
 */
package com.velreria.login.feature.choosearea;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.login.feature.R;
import com.velreria.login.feature.choosearea.areadata.ChooseAreaDataView;
import com.velreria.login.feature.choosearea.search.ChooseAreaSearchDataView;
import com.velreria.login.feature.choosearea.search.ChooseAreaSearchView;

import velreria.base.feature.ui.toolbar.CommonToolBar;

public class ChooseAreaView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private ChooseAreaView target;

    @UiThread
    public ChooseAreaView_ViewBinding(ChooseAreaView target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", ChooseAreaDataView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.choose_area_search_view, "field 'searchView'", ChooseAreaSearchView.class);
        target.searchDataView = Utils.findRequiredViewAsType(source, R.id.search_data_view, "field 'searchDataView'", ChooseAreaSearchDataView.class);
        target.searchLl = Utils.findRequiredViewAsType(source, R.id.searchLl, "field 'searchLl'", LinearLayout.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.searchIv, "field 'searchIv'", ImageView.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.searchTv, "field 'searchTv'", TextView.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancelSearch, "field 'cancelSearch'", TextView.class);
        target.searchInputLl = Utils.findRequiredViewAsType(source, R.id.searchInputLl, "field 'searchInputLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAreaView target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the view fields are null, which ChooseAreaView.release checks for on
        // dataView, searchView and searchDataView.
        target.toolbar = null;
        target.title = null;
        target.dataView = null;
        target.searchView = null;
        target.searchDataView = null;
        target.searchLl = null;
        target.searchIv = null;
        target.searchTv = null;
        target.cancelSearch = null;
        target.searchInputLl = null;
    }
}
