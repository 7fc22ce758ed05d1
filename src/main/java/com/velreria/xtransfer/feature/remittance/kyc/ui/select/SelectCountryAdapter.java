/*
 * Backs the country selector ListView with CountryItem rows and checks the row whose code equals
 * selectedCode. setData copies in the rows and the chosen code, then refreshes the list. getView
 * reuses inflated rows through a holder kept in the tag, and rebinds the name, font and check
 * mark. Selection is by code rather than position, so it survives any reordering of the rows.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;

public class SelectCountryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CountryItem> items = new ArrayList<>();
    private String selectedCode;

    public SelectCountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        if (convertView == null) {
            holder = new CountryViewHolder();
            // Reuses the certificate row layout, which provides the same title and check ids.
            convertView = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_select_certificate, null);
            holder.title = (TextView) convertView.findViewById(R.id.on_the_card);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    public void setData(ArrayList<CountryItem> items, String selectedCode) {
        this.items.clear();
        this.items.addAll(items);
        // A code that matches no item leaves every row unchecked.
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    @Override
    public CountryItem getItem(int position) {
        return items.get(position);
    }

    class CountryViewHolder {
        TextView title;
        ImageView checkIcon;

        public void bind(CountryItem item) {
            title.setTypeface(FontUtils.getDinRegularTypeface(context));
            title.setText(item.getName());

            checkIcon.setVisibility(View.VISIBLE);
            // TextUtils.equals treats two nulls as equal, so a null selectedCode checks only rows
            // whose code is also null.
            if (TextUtils.equals(selectedCode, item.getCode())) {
                checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.xtransfer_ic_check_black));
            } else {
                checkIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * Does not refresh the list; SelectCountryView calls notifyDataSetChanged right after.
     */
    public void setSelectedCode(String code) {
        selectedCode = code;
    }
}
