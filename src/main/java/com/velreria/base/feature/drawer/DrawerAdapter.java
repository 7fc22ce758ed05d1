/*
 * Feeds drawer menu rows to a RecyclerView. Each DrawerItem becomes a row that shows its title
 * with its icon on the left, plus a red dot when the item is checked. Taps go to one listener,
 * which is read at tap time, so release silences rows that are already bound.
 */
package com.velreria.base.feature.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private List<DrawerItem> items;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public DrawerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list only
     * show after another setItems; a null list throws.
     */
    public void setItems(List<DrawerItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void release() {
        this.listener = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DrawerItem item = items.get(position);
        holder.name.setText(item.getTitle());
        holder.name.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // an item becomes checked.
        holder.redPoint.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The item is captured at each bind, so a recycled holder always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.base_view_drawer_item, parent, false);

        return new ViewHolder(view);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_name)
        TextView name;
        @BindView(R2.id.red_point)
        ImageView redPoint;

        /**
         * Binding happens in the constructor, so name is already set when the typeface is applied.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            name.setTypeface(FontUtils.getDinRegularTypeface(itemView.getContext()));
        }
    }

    public interface ItemClickListener {

        void onItemClick(DrawerItem item);

    }
}
