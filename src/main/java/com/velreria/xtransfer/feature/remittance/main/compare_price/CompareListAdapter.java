/*
 * Feeds PriceRow items to a ListView and draws each one as a row that shows an XTransfer amount
 * and symbol, a label, and a bank amount and symbol side by side. updateItems replaces the items
 * and the row height together, then asks the list to redraw. getView inflates a row on first use,
 * sizes it to that height, binds a ViewHolder to it and keeps the holder in the view's tag. For a
 * recycled row it reuses that holder instead. Positions double as item ids.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;
import java.util.List;

public class CompareListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: updateItems copies into it, so later changes to the caller's
     * list are not seen here.
     */
    private List<PriceRow> items = new ArrayList<>();
    private Context context;
    /**
     * Row height in pixels from the last updateItems; it stays 0 until the first call.
     */
    private int itemHeight;

    public CompareListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PriceRow getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_compare_list, parent, false);
            ButterKnife.bind(holder, view);
            view.setTag(holder);
            // The height is applied only when a row is first inflated. A recycled row keeps the
            // height it was created with, so a changed height from a later updateItems reaches new
            // rows only.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            view.setLayoutParams(layoutParams);
        } else {
            // Recycled rows always carry a holder, because every inflated row has one set in its
            // tag.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binding runs for new and recycled rows alike, so a reused row never keeps the previous
        // item's text or colour.
        holder.bind(items.get(position));
        return view;
    }

    /**
     * 刷新数据
     */
    public void updateItems(int height, List<PriceRow> list) {
        // The height is stored before notifyDataSetChanged so that rows built during the redraw
        // use it.
        itemHeight = height;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(2131428951)
        TextView xtransferMoney;
        @BindView(2131428955)
        TextView xtransferSymbol;
        @BindView(2131428696)
        TextView text;
        @BindView(2131427492)
        TextView bankMoney;
        @BindView(2131427496)
        TextView bankSymbol;

        /**
         * Resets the fonts, texts and both colours on every call, because the holder may last have
         * shown another item.
         */
        public void bind(PriceRow item) {
            xtransferMoney.setTypeface(FontUtils.getDinRegularTypeface(context));
            xtransferSymbol.setTypeface(FontUtils.getDinRegularTypeface(context));
            text.setTypeface(FontUtils.getDinRegularTypeface(context));
            bankMoney.setTypeface(FontUtils.getDinRegularTypeface(context));
            bankSymbol.setTypeface(FontUtils.getDinRegularTypeface(context));

            xtransferMoney.setText(item.xtransferMoney);
            xtransferSymbol.setText(item.xtransferSymbol);
            text.setText(item.text);
            bankMoney.setText(item.bankMoney);
            bankSymbol.setText(item.bankSymbol);
            // Only the two money fields change colour; the label and the symbols keep the layout's
            // colour.
            if (item.highlighted) {
                xtransferMoney.setTextColor(Color.parseColor("#377FFF"));
                bankMoney.setTextColor(Color.parseColor("#377FFF"));
            } else {
                xtransferMoney.setTextColor(Color.parseColor("#FFFFFF"));
                bankMoney.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }
}
