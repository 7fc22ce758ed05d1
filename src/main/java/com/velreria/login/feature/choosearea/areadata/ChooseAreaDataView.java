/*
 * Shows the area list with a letter side index and passes a tapped area to a ChooseAreaCallback.
 * setup() must run before loadData(), because it creates the presenter and the adapter that
 * loadData and showAreaData use. Scrolling highlights the index letter of the first visible row.
 * Touching the index shows a floating letter and jumps to that letter's header, and the
 * scroll-driven highlight stays off until the touch ends.
 */
package com.velreria.login.feature.choosearea.areadata;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.VerticalIndexView;
import com.velreria.login.feature.R;
import com.velreria.login.feature.choosearea.ChooseAreaCallback;

import java.util.HashMap;

import velreria.base.feature.ui.sectionitemdecoration.HeaderItemDecoration;

public class ChooseAreaDataView extends BaseView implements AreaDataView, VerticalIndexView.IndexTouchListener {

    private ChooseAreaCallback areaPresenter;
    private AreaAdapter adapter;
    private AreaListData areaData;
    /**
     * True while a finger is on the side index; updateIndexColor does nothing then, so the
     * scrolling caused by an index jump does not override the touched letter.
     */
    private boolean indexing = false;

    @BindView(R.id.areaRecyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.index_view)
    VerticalIndexView verticalIndexView;
    @BindView(R.id.index_indicator)
    RelativeLayout indexIndicator;
    @BindView(R.id.index_text)
    TextView selectedIndexText;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;


    private void initTouchListener() {
        verticalIndexView.setTouchEventListener(this);
    }

    private AreaDataPresenter presenter;

    public ChooseAreaDataView(Context context) {
        this(context, null);
    }

    public ChooseAreaDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseAreaDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the bound views and builds the list, so it has to run after inflation and before
     * loadData.
     */
    public void setup(ChooseAreaCallback chooseAreaCallback) {
        // The presenter's constructor registers itself with this view through setPresenter.
        presenter = new AreaDataPresenterImpl(this);
        areaPresenter = chooseAreaCallback;
        selectedIndexText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        indexIndicator.setBackgroundDrawable(VectorDrawableUtil.createVectorDrawable(getContext(),
                R.drawable.login_index_indicator));

        areaRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // Starts empty; rows arrive in showAreaData.
        adapter = new AreaAdapter(null);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Header rows ignore taps; only data rows pass their area to the callback, with false
            // as the second argument.
            if (adapter.getItemViewType(position) == AreaItem.TYPE_DATA) {
                areaPresenter.onAreaChosen(((AreaItem) adapter.getItem(position)).getArea(), false);

            }
        });
        HeaderItemDecoration.Builder decoration = new HeaderItemDecoration.Builder(AreaItem.TYPE_HEADER);
        // Decoration keyed on the header type, built non-sticky and without dividers.
        HeaderItemDecoration.Builder builder = new HeaderItemDecoration.Builder(AreaItem.TYPE_HEADER);
        builder.setSticky(false);
        builder.setShowDivider(false);
        areaRecyclerView.addItemDecoration(builder.build());

        areaRecyclerView.setAdapter(adapter);
        areaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView,
                                             final int newState) {
                // Handles the idle and dragging states; settling is left to onScrolled.
                if (areaRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        || areaRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemPosition = layoutManager.findFirstVisibleItemPosition();
                    updateIndexColor(itemPosition);

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Returns -1 when nothing is visible, which updateIndexColor ignores.
                int itemPosition = layoutManager.findFirstVisibleItemPosition();
                updateIndexColor(itemPosition);
            }
        });
    }

    /**
     * Keeps the data so index touches can look up header positions; until this runs, touching the
     * index shows the indicator but does not scroll.
     */
    public void showAreaData(AreaListData areaData) {
        this.areaData = areaData;
        adapter.setList(areaData.getAreas());
        verticalIndexView.setIndex(areaData.getIndexLetters());
        verticalIndexView.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        areaRecyclerView.setVisibility(VISIBLE);

    }

    /**
     * Highlights the index letter of the row at position; header and data rows both carry their
     * letter, so either kind can be the first visible row.
     */
    private void updateIndexColor(int position) {
        if (indexing || position < 0) {
            return;
        }
        String letter = adapter.getData().get(position).getLetter().toUpperCase();
        char index = letter.charAt(0);
        Resources res = getContext().getResources();
        verticalIndexView.setChooseIndexColor(index, res.getColor(R.color.light_blue_normal));
    }

    @Override
    public void onIndexPressed(char index, float x, float y) {
        showIndexIndicator(index, y);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void hide() {
        // Only stops this view from taking clicks; its visibility is unchanged.
        setClickable(false);
    }

    @Override
    public void onIndexMoved(char index, float x, float y) {
        showIndexIndicator(index, y);
    }

    public void loadData() {
        loadingLayout.setVisibility(VISIBLE);
        presenter.load();
    }

    /**
     * Shared by press and move events: sets indexing, places and fills the floating letter, then
     * jumps to the letter if it has a header row.
     */
    private void showIndexIndicator(char index, float y) {
        indexing = true;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) indexIndicator.getLayoutParams();
        // Puts the indicator's bottom at the touch point: with an index view top of 100, y of 40
        // and an indicator height of 60, the top margin is 80.
        params.topMargin = verticalIndexView.getTop() + (int) y - indexIndicator.getHeight();
        indexIndicator.setVisibility(VISIBLE);
        selectedIndexText.setText(String.format(Resources.getSystem().getConfiguration().locale, "%c",
                index));
        HashMap<Character, Integer> map = areaData == null ? null : areaData.getLetterPositions();
        // A letter with no header row in the current data leaves the list where it is.
        if (map != null && map.containsKey(index)) {
            // scrollToPositionWithOffset with offset 0 puts the header row at the very top of the
            // list.
            areaRecyclerView.scrollToPosition(map.get(index));
            ((LinearLayoutManager) areaRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(map.get(index), 0);
            Resources res = getContext().getResources();
            verticalIndexView.setChooseIndexColor(index, res.getColor(R.color.light_blue_normal));
        }

    }

    @Override
    public void onTouchReleased() {
        // Clearing indexing lets scroll events drive the highlight again; the highlight is not
        // refreshed until the next scroll.
        indexIndicator.setVisibility(GONE);
        indexing = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registers for index touches once inflation has finished; this dereferences
        // verticalIndexView, so it must already be bound here.
        initTouchListener();
    }
}
