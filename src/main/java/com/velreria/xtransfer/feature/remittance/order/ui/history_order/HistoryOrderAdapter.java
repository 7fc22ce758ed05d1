/*
 * Feeds a RecyclerView with the user's history orders, one row each, and drives the paging footer
 * on the last row. Callers push pages in through appendOrders or replaceOrders. Both record from
 * the page size whether more may follow, then rebind everything. The host view asks isHasMore and
 * isBottomLoading before paging, and calls showLoading to swap the footer text for a spinner. A
 * selected order id clears that order's modify flag so its red dot hides. Row clicks go first to a
 * tracking call and then to the registered listener.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.entity.Order;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrder;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.ViewHolder> {
    private RecyclerView recyclerView;
    private OnOrderClickListener listener;

    /**
     * Backing list for every row, in load order. Rows only leave it when replaceOrders clears it.
     */
    private List<OneOrder> orders = new ArrayList<>();

    private boolean hasMore = false;
    private String selectedOrderId = "";

    // a full page of 10 means there may be more to load
    private void updateHasMore(List<OneOrder> infos) {
        // For example, a page of 10 orders sets this to true, while a page of 7 sets it to false,
        // so the footer reads no-more.
        hasMore = infos.size() >= 10;
    }

    /**
     * Adds a page to the end. hasMore follows this page alone, not the total, so an empty page
     * ends paging.
     */
    public void appendOrders(List<OneOrder> infos) {
        updateHasMore(infos);
        orders.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole list for a fresh first page, as after a reload.
     */
    public void replaceOrders(List<OneOrder> infos) {
        updateHasMore(infos);
        orders.clear();
        orders.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Nulls the listener, context and list references. Inflating, binding and getLastViewHolder
     * all read these, so the adapter is not used after this.
     */
    public void release() {
        listener = null;
        this.context = null;
        this.recyclerView = null;
    }

    /**
     * Returns null when the last position has no laid-out holder, for example when that row is
     * scrolled off screen.
     */
    public HistoryOrderAdapter.ViewHolder getLastViewHolder() {
        return (HistoryOrderAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(getItemCount() - 1);
    }

    public interface OnOrderClickListener {
        /**
         * The flag carries the order's modify state at click time.
         */
        void onOrderClick(String orderID, boolean flag);
    }

    private Context context;

    public HistoryOrderAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * A missing last holder also counts as loading, so no page request starts while the footer row
     * isn't on screen.
     */
    public boolean isBottomLoading() {
        HistoryOrderAdapter.ViewHolder lastVH = getLastViewHolder();
        return lastVH == null || lastVH.loading.getVisibility() == View.VISIBLE;
    }

    /**
     * Replaces the footer's tips text with the spinner. Nothing happens when no more pages are
     * expected or the last row isn't laid out. Any later rebind of that row hides the spinner
     * again.
     */
    public void showLoading() {
        if (!hasMore) return;
        HistoryOrderAdapter.ViewHolder lastVH = getLastViewHolder();
        if (lastVH != null) {
            lastVH.bottomLayout.setVisibility(View.VISIBLE);
            lastVH.loading.setVisibility(View.VISIBLE);
            lastVH.bottomTips.setVisibility(View.GONE);
        }
    }

    public void setListener(OnOrderClickListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public HistoryOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xtransfer_adapter_history_order_item, parent, false);
        return new HistoryOrderAdapter.ViewHolder(view);
    }

    /**
     * Rebinds all rows so the matching order can clear its modify flag and red dot.
     */
    public void setSelectedOrderId(String tradeId) {
        selectedOrderId = tradeId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryOrderAdapter.ViewHolder holder, int position) {
        OneOrder order = orders.get(position);
        // The first row gets an 8dp top gap. Other rows are reset to 0, because recycled holders
        // keep the margin from an earlier position.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            params.topMargin = DensityUtils.dpToPx(context, 8f);
        } else {
            params.topMargin = 0;
        }
        bindItem(holder, position, order);
        // The click handler is reattached on every bind but reads holder.order only when clicked,
        // so it acts on the order currently shown.
        setupClickListener(holder);
    }

    private void bindItem(@NonNull ViewHolder holder, int position, OneOrder order) {
        holder.order = order;
        Order subOrder = order.getOrder();
        holder.contentLayout.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);
        holder.name.setText(order.getName());
        holder.name.setTypeface(FontUtils.getDinRegularTypeface(context));
        holder.remittance.setText(subOrder.amountStr + " " + subOrder.sellCur);
        holder.remittance.setTypeface(FontUtils.getDinRegularTypeface(context));
        // Entry 0 is the status label and entry 1 a colour string, which Color.parseColor must
        // accept.
        String[] statusAttr = OrderStatusTexts.getOneOrderStatus(context, order);
        holder.status.setText(statusAttr[0]);
        holder.status.setTextColor(Color.parseColor(statusAttr[1]));
        holder.status.setTypeface(FontUtils.getDinRegularTypeface(context));
        holder.gathering.setText(subOrder.costStr + " " + subOrder.buyCur);
        holder.gathering.setTypeface(FontUtils.getDinRegularTypeface(context));
        holder.redPoint.setBackgroundResource(R.drawable.xtransfer_red_point_order_bg);
        // Selecting an order clears the modify flag on the OneOrder object itself. Its dot
        // therefore stays hidden on later binds, even after another order is selected.
        if (TextUtils.equals(selectedOrderId, order.getId())) {
            holder.order.setModify(false);
        }
        if (holder.order.isModify()) {
            holder.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }
        // Only the last row shows the footer. Its text offers to pull for more while hasMore holds
        // and says no-more otherwise. The spinner always starts hidden, so any rebind ends a
        // loading state.
        if (position == orders.size() - 1) {
            holder.line.setVisibility(View.GONE);
            holder.elevation.setVisibility(View.VISIBLE);
            holder.bottomTips.setText(hasMore ? context.getString(R.string.xtransfer_drag_up_more) : context.getString(R.string.xtransfer_no_more));
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.loading.setVisibility(View.GONE);
            holder.bottomTips.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.elevation.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.loading.setVisibility(View.GONE);
            holder.bottomTips.setVisibility(View.GONE);
        }
    }

    private void setupClickListener(final ViewHolder holder) {
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs before the listener, and it runs even when no listener is set.
                EventTracker2.trackOrderListClickStatus(holder.order.getOrder().sellCur, holder.order.getOrder().buyCur, holder.order.getStatus(), holder.order.getGlobalStatus());
                if (listener != null) {
                    listener.onOrderClick(holder.order.getId(), holder.order.isModify());
                }
            }
        });
    }

    /**
     * Holds the widgets of one row plus the order last bound to it.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.content_layout)
        ConstraintLayout contentLayout;
        @BindView(R2.id.line)
        View line;
        @BindView(R2.id.elevation)
        View elevation;
        @BindView(R2.id.name)
        TextView name;
        @BindView(R2.id.status)
        TextView status;
        @BindView(R2.id.remittance)
        TextView remittance;
        @BindView(R2.id.gathering)
        TextView gathering;
        @BindView(R2.id.drag_up_layout)
        RelativeLayout bottomLayout;
        @BindView(R2.id.loading)
        RotateImage loading;
        @BindView(R2.id.tips_more)
        TextView bottomTips;

        @BindView(R2.id.red_point)
        TextView redPoint;

        /**
         * Set by bindItem and read by the click handler.
         */
        OneOrder order;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
