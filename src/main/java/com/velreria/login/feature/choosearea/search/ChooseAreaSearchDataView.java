/*
 * Custom list view that shows area search results and reports the area the user picks. setupList
 * must run before search or showAreas, because it creates the presenter and the adapter they use.
 * Queries go to ChooseAreaSearchDataPresenter, which later calls showAreas on the main thread with
 * the sorted list.
 */
package com.velreria.login.feature.choosearea.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.BaseView;
import com.velreria.login.feature.R;
import com.velreria.login.feature.choosearea.ChooseAreaCallback;

import java.util.List;

public class ChooseAreaSearchDataView extends BaseView implements ChooseAreaSearchContract {

    private ChooseAreaSearchPresenter presenter;

    private SearchAreaAdapter adapter;

    @BindView(R.id.area_list)
    RecyclerView areaRecyclerView;


    public ChooseAreaSearchDataView(Context context) {
        this(context, null);
    }

    public ChooseAreaSearchDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseAreaSearchDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void hide() {
        // Resets the scroll position so the next show starts at the top of the list.
        areaRecyclerView.scrollToPosition(0);
        super.hide();
    }

    public void setupList(final ChooseAreaCallback callback) {
        presenter = new ChooseAreaSearchDataPresenter(this);
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SearchAreaAdapter(R.layout.login_area_item_data, areaRecyclerView, null);
        // Passes the tapped CountryInfo, with true, to the callback.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> callback.onAreaChosen(adapter.getItem(i), true));
        areaRecyclerView.setAdapter(adapter);
        areaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag, not a fling or settle, asks the callback to clear the
                // query.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    callback.clearSearchQuery();
                }
            }
        });
        // The adapter shows this layout when the current list is empty, such as after a query with
        // no match.
        adapter.setEmptyView(R.layout.login_search_empty_view);
    }


    public void search(String query) {
        // The presenter answers asynchronously, so show2 runs before the new results reach
        // showAreas.
        presenter.search(query);
        show2();
    }

    public void showAreas(List<CountryInfo> areas) {
        // Replaces the adapter's whole data set with the given list.
        adapter.setList(areas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {

    }

}
