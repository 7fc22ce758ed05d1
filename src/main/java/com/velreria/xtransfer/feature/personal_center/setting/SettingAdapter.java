/*
 * Adapts a list of SettingItem rows for a RecyclerView. setItems replaces the held copy and
 * redraws everything. Each bind fills the name and value views found once per Holder and attaches
 * a click handler. The handler passes the row's current position to the ClickListener, which can
 * be swapped or cleared at any time.
 */
package com.velreria.xtransfer.feature.personal_center.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velreria.xtransfer.feature.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the settings list: each shows its name and value, and a tap reports the row's position.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    public interface ClickListener {
        void onClick(int position);
    }

    private final Context context;
    /**
     * The adapter keeps its own copy, so later changes to the caller's list are not shown until
     * setItems runs again.
     */
    private final List<SettingItem> items = new ArrayList<>();
    private ClickListener clickListener;

    public SettingAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SettingItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearListener() {
        clickListener = null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.xtransfer_item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SettingItem item = items.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
        // A new handler is set on every bind. It reads clickListener at tap time, so clearListener
        // also silences rows that are already bound.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // getAdapterPosition gives where the row is now, not where it was bound. While a
                // layout is pending it returns RecyclerView.NO_POSITION (-1).
                clickListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.setting_name);
            value = itemView.findViewById(R.id.setting_value);
        }
    }
}
