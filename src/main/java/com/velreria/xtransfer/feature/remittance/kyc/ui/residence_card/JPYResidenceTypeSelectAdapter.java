/*
 * Renders each residence-status option as a row showing its name, with a check mark visible only
 * on rows whose name equals the stored selected name. Changing the selection redraws every row.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.xtransfer.feature.R;

import java.util.List;

import velreria.base.feature.BaseRecyclerViewAdapter;

public class JPYResidenceTypeSelectAdapter extends BaseRecyclerViewAdapter<CategoryOption> {

    /**
     * Display name of the chosen option, matched against each item's name. While it is null, no
     * row with a non-null name is checked.
     */
    private String selectedName;

    public JPYResidenceTypeSelectAdapter(int layoutResId, RecyclerView recyclerView, List<CategoryOption> data) {
        super(layoutResId, recyclerView, data);
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        // Any row's check mark may flip, so the whole list is rebound rather than a single item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CategoryOption item) {
        // Guards against null holders or items, so a null entry in the data list draws nothing.
        if (viewHolder == null || item == null)
            return;
        TextView textView = viewHolder.getView(R.id.name_text);
        textView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        textView.setText(item.getName());
        // Matching is by name, so two options with the same name would both show the check.
        if (TextUtils.equals(selectedName, item.getName())) {
            viewHolder.getView(R.id.imgChecked).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.imgChecked).setVisibility(View.GONE);
        }
    }
}
