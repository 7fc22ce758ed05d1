/*
 * List adapter that draws category options as rows with a name, an optional flag icon and an
 * optional check mark. It keeps its own copy of the options, and CategoryPopup resets the selected
 * flags on those shared option objects and then calls notifyDataSetChanged. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.velreria.base.feature.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.textview.AdjustScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class DepositCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryOption> items = new ArrayList<CategoryOption>();
    /**
     * When true, a check mark is shown on the selected row. When false, check marks take no space
     * at all.
     */
    private boolean showCheck;

    public DepositCategoryAdapter(Context context, boolean showCheck) {
        this.context = context;
        this.showCheck = showCheck;
    }

    /**
     * Copies the given options into the adapter's own list. A null argument leaves the current
     * items unchanged.
     */
    public void replaceItems(List<CategoryOption> sources) {
        if (sources != null) {
            items.clear();
            items.addAll(sources);
        }
    }

    @Override
    public int getCount() {
        // The null check covers the state after release(), when the count becomes 0.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public CategoryOption getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across replaceItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view. Otherwise the holder comes from
        // the tag set at inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.base_adapter_deposit_category, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ripple background is reapplied on every bind, whether the row is new or recycled.
        convertView.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);

        CategoryOption item = getItem(position);

        holder.titleView.setText(item.getName());

        // INVISIBLE keeps the check mark's space on unselected rows so the text lines up; GONE
        // removes that space when checks are off.
        if (showCheck) {
            if (item.isSelected()) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // Every branch sets visibility, so a recycled row never shows an icon left over from
        // another option.
        if (item.getIcon() != null) {
            holder.flagView.setImageDrawable(item.getIcon());
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * After this, getItem and getView must not be called, since both the context and the list are
     * gone.
     */
    public void release() {
        context = null;
        items = null;
    }

    private final static class ViewHolder {
        private RoundedImageView flagView;
        private AdjustScaleTextView titleView;
        private ImageView checkView;

        public ViewHolder(View itemView) {
            flagView = (RoundedImageView) itemView.findViewById(R.id.img_flag);
            titleView = (AdjustScaleTextView) itemView.findViewById(R.id.category);
            checkView = (ImageView) itemView.findViewById(R.id.select_img);

            // The typeface is applied once per inflated row, not on every bind.
            titleView.setTypeface(FontUtils.getDinRegularTypeface(itemView.getContext()));
        }
    }
}
