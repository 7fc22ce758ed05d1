/*
 * Screen that lists the user's history orders, with pull-to-refresh and paging on scroll. The
 * constructor builds the presenter. onFinishInflate then creates the RecyclerView inside the
 * refresh layout, makes the adapter, starts the first page load and wires the listeners. Scrolling
 * to the bottom asks for the next page. A pull, a reload click or loadOrders with an empty id
 * reloads page 1. The presenter answers through showOrders or showLoadError, which update the
 * adapter, the empty tips and whether swipe refresh is on.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.history_order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.order.entity.history_order.OneOrder;

import java.util.List;

import velreria.base.feature.ui.DataRefreshLayout;

public class HistoryOrderView extends BaseView implements HistoryOrderContractView {

    @BindView(R2.id.tool_bar_exit)
    ImageView toolBarExit;
    @BindView(R2.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.layout_refresh)
    DataRefreshLayout refreshLayout;

    private HistoryOrderAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The inflating context, which must be an Activity because the constructor casts it.
     */
    private Activity activity;

    private HistoryOrderPresenterImpl presenter;

    private OnOrderSelectedListener listener;

    /**
     * True while a reload is pending, so its first non-empty result replaces the list instead of
     * being appended.
     */
    private boolean resetOnLoad;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadOrders("");
        }
    };

    // swallow list touches while the layout is refreshing
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return refreshLayout.isRefreshing();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A page request starts only at the bottom, after a full last page, and while the
            // footer isn't loading or off screen. That last check stops repeated scroll events
            // from sending duplicate requests.
            if (isScrolledToBottom(recyclerView) && adapter.isHasMore() && !adapter.isBottomLoading()) {
                adapter.showLoading();
                // Swipe refresh stays off until the page request ends, so pull-to-refresh and
                // paging cannot overlap.
                refreshLayout.setWithSwipeRefresh(false);
                presenter.requestOrders(false);
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public HistoryOrderView(Context context) {
        this(context, null);
    }

    private void bindListeners() {
        refreshLayout.setReloadOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload from the error state shows the full loading state, then reloads page 1
                // and replaces the list.
                refreshLayout.showLoading();
                loadOrders("");
            }
        });

        adapter.setListener(new HistoryOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(String orderId, boolean modify) {
                if (listener != null) {
                    listener.onOrderSelected(orderId, modify);
                }
            }
        });

        toolBarExit.setOnClickListener(exitClickListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnTouchListener(touchListener);
        refreshLayout.setSwipeRefreshLayoutListener(refreshListener);
    }

    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.addCustomView(recyclerView);
    }


    private void initViews() {
        toolBarTitle.setText(R.string.xtransfer_remittance_order_manager);
        VectorDrawableCompat vc = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        vc.setTint(Color.BLACK);
        toolBarExit.setImageDrawable(vc);
        toolBarExit.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        tips.setText(R.string.xtransfer_remittance_record);
        // The adapter takes the recyclerView, so initRecyclerView must run before this.
        adapter = new HistoryOrderAdapter(activity, recyclerView);
        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }

    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    @Override
    public void release() {
        super.release();

        if (null != adapter) {
            adapter.release();
        }

        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public void loadFirstPage() {
        // Full-screen loading stays up until showOrders hides it. resetOnLoad is not set here,
        // since the list starts empty and appending equals replacing.
        refreshLayout.showLoading();
        presenter.requestOrders(true);
    }

    public void showLoadError() {
        // With no rows shown, the whole area switches to the error state with its reload button.
        // Otherwise the rows are rebound, which hides the footer spinner; swipe refresh comes back
        // on and a toast reports the failure.
        if (adapter.getItemCount() == 0) {
            refreshLayout.showError();
        } else {
            adapter.notifyDataSetChanged();
            refreshLayout.setWithSwipeRefresh(true);
            Toast.makeText(getContext(), R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
        }
        tips.setVisibility(View.GONE);
    }

    /**
     * An empty id reloads from page 1 and replaces the list. A non-empty id sends no request; it
     * only marks that order as selected, which clears its red dot.
     */
    public void loadOrders(String tradeId) {
        if (TextUtils.isEmpty(tradeId)) {
            resetOnLoad = true;
            presenter.requestOrders(true);
        } else {
            adapter.setSelectedOrderId(tradeId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: the RecyclerView must exist before the adapter is made, and both must
        // exist before listeners are attached.
        initRecyclerView();
        initViews();
        bindListeners();
    }

    public interface OnOrderSelectedListener {
        void onOrderSelected(String tradeId, boolean modify);
    }

    public void setListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public HistoryOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * At the bottom when the visible extent plus the offset reaches the full range. For example,
     * range 2000, extent 800 and offset 1200 gives 2000 >= 2000.
     */
    private static boolean isScrolledToBottom(RecyclerView rv) {
        if (null == rv) {
            return false;
        }
        return rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
    }

    public HistoryOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This cast fails unless the view is inflated with an Activity context.
        this.activity = (Activity) context;
        presenter = new HistoryOrderPresenterImpl(getContext(), this);
    }

    public void showOrders(List<OneOrder> oneOrders) {
        refreshLayout.hideLoading();
        // An empty page with an empty list shows the tips. With rows already present, it still
        // goes through appendOrders, so hasMore turns false and the footer reads no-more.
        if (oneOrders.size() == 0) {
            if (adapter.getItemCount() == 0) {
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
                adapter.appendOrders(oneOrders);
                refreshLayout.setWithSwipeRefresh(true);
            }
        } else {
            tips.setVisibility(View.GONE);
            // A pending reload replaces the list once. Paging results are appended, and they turn
            // swipe refresh back on after the scroll listener turned it off.
            if (resetOnLoad) {
                adapter.replaceOrders(oneOrders);
                resetOnLoad = false;
            } else {
                adapter.appendOrders(oneOrders);
                refreshLayout.setWithSwipeRefresh(true);
            }
        }
    }
}
