/*
 * Supplies the rows of a currency list from an internal list of CategoryOption items. setItems
 * copies the given items into that list and refreshes the view. getView reuses recycled rows
 * through a ViewHolder stored in the row's tag, and the holder fills the row. Item objects are
 * shared with the caller, so selection flags the caller changes show up after the next refresh.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种列表适配器
 *
 */
public class XtransferCurrencyAdapter extends BaseAdapter {

    /**
     * Holds one row's child views so a recycled row needs no new lookups.
     */
    class ViewHolder {
        RoundedImageView icon;
        TextView nameSymbol;
        TextView willBeOpen;
        ImageView check;
        View divider;

        public void bind(View view, int position) {
            CategoryOption item = getItem(position);
            icon.setImageDrawable(item.getIcon());
            nameSymbol.setTypeface(FontUtils.getDinRegularTypeface(context));
            nameSymbol.setText(item.getName());

            // Disabled items are drawn at half opacity with the "will be open" label and never
            // show the check mark. Enabled items show the check only when selected.
            if (item.isEnabled()) {
                view.setAlpha(1f);
                willBeOpen.setVisibility(View.GONE);
                if (item.isSelected()) {
                    check.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.GONE);
                }
            } else {
                view.setAlpha(0.5f);
                willBeOpen.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            }

            // The divider is reset first because rows are recycled. It appears only under the last
            // enabled item before a disabled one: for [enabled, enabled, disabled] only the second
            // row gets it, and the last row never does.
            divider.setVisibility(View.GONE);
            if (position + 1 < getCount()) {
                if (item.isEnabled() && !getItem(position + 1).isEnabled()) {
                    divider.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public XtransferCurrencyAdapter(Context context) {
        this.context = context;
    }

    private List<CategoryOption> items = new ArrayList<>();
    private Context context;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CategoryOption getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_xtransfer_currency, null);
            holder.icon = (RoundedImageView) convertView.findViewById(R.id.icon);
            holder.nameSymbol = (TextView) convertView.findViewById(R.id.name_symbol);
            holder.willBeOpen = (TextView) convertView.findViewById(R.id.will_be_open);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(convertView, position);

        return convertView;
    }

    /**
     * Clears the list and copies the item references into it, so later additions or removals in
     * the caller's list are not seen; a null argument makes addAll throw.
     */
    public void setItems(List<CategoryOption> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
