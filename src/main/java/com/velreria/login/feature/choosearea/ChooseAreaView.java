/*
 * An area picker panel with two modes. In browse mode dataView shows the full list; in search mode
 * searchInputLl and searchDataView replace the title, the list and the search entry bar. Tapping
 * the entry bar switches to search. Cancel, the toolbar back button and onBackPressed first leave
 * search, and on the next press fade the whole view out. Typed queries are lowercased and passed
 * to searchDataView. A picked country goes to AreaPickerListener at once, while onDismissed fires
 * only after the fade-out ends. registerListeners wires both lists to this view, and show2 loads
 * the list on its first call.
 */
package com.velreria.login.feature.choosearea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.login.feature.R;
import com.velreria.login.feature.R2;
import com.velreria.login.feature.choosearea.areadata.ChooseAreaDataView;
import com.velreria.login.feature.choosearea.search.ChooseAreaSearchDataView;
import com.velreria.login.feature.choosearea.search.ChooseAreaSearchView;
import com.velreria.ui.util.DensityUtils;

import velreria.base.feature.ui.toolbar.CommonToolBar;
import velreria.base.feature.util.ShapeDrawables;

public class ChooseAreaView extends BaseView implements ChooseAreaCallback, View.OnClickListener, SearchView.OnQueryTextListener, ChooseAreaSearchView.OnTextClearedListener {
    /**
     * Stays true until the first show2, so dataView.loadData runs once per instance rather than on
     * every show.
     */
    private boolean dataLoadPending = true;
    /**
     * Optional, and cleared in release so no callbacks reach the host afterwards.
     */
    private AreaPickerListener listener;

    public ChooseAreaView(Context context) {
        this(context, null);
    }

    public ChooseAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @BindView(R2.id.cancelSearch)
    TextView cancelSearch;
    @BindView(R2.id.choose_area_search_view)
    com.velreria.login.feature.choosearea.search.ChooseAreaSearchView searchView;
    @BindView(R2.id.search_data_view)
    ChooseAreaSearchDataView searchDataView;
    @BindView(R2.id.data_view)
    ChooseAreaDataView dataView;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R2.id.searchInputLl)
    LinearLayout searchInputLl;
    @BindView(R2.id.searchIv)
    ImageView searchIv;
    @BindView(R2.id.searchTv)
    TextView searchTv;
    @BindView(R2.id.searchLl)
    LinearLayout searchLl;

    /**
     * setupViews and bindClickListeners dereference the bound view fields, so those fields must
     * already be set when super.onFinishInflate returns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelSearch.setOnClickListener(this);
        searchLl.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setListener(this);
    }

    @SuppressLint("RestrictedApi")
    private boolean dismissSearchOrView() {
        if (searchInputLl.getVisibility() == View.VISIBLE) {
            searchView.hide();
            searchDataView.hide();
            title.setVisibility(VISIBLE);
            searchLl.setVisibility(VISIBLE);
            dataView.setVisibility(VISIBLE);
            searchInputLl.setVisibility(View.GONE);
            return true;
        } else if (this.getVisibility() == View.VISIBLE) {
            dataView.hide();
            this.hide();
            return true;
        } else
            return false;
    }

    @SuppressLint("RestrictedApi")
    private void showSearchInput() {
        title.setVisibility(GONE);
        dataView.setVisibility(GONE);
        searchLl.setVisibility(GONE);
        searchInputLl.setVisibility(VISIBLE);
        searchView.show();
    }

    /**
     * The context is cast to Activity for the status bar, so this view must be inflated with an
     * Activity context.
     */
    private void setupViews() {
        title.setTypeface(FontUtils.getDinMediumTypeface(getContext()));

        VectorDrawableCompat d = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.login_ic_search);
        VectorDrawableUtil.tintVectorDrawable(d, getContext().getResources().getColor(R.color.light_info_quaternary));
        searchIv.setImageDrawable(d);
        searchTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        searchLl.setBackground(ShapeDrawables.INSTANCE.createShape(getContext().getResources().getColor(R.color.light_bg_elevated), 0, 0, DensityUtils.dp2px(getContext(), 6F)));

        VectorDrawableCompat backRecover = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        backRecover.setTint(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        toolbar.setBackDrawable(backRecover);
        toolbar.setBtnBackgroundRes(R.drawable.base_ripple_rounded_oval_bg);
        toolbar.setOnBackClickListener(view -> dismissSearchOrView());
        toolbar.showBackButton();
        toolbar.setStatusBarFontDark((Activity) getContext(), R.color.light_bg_normal);

    }

    @Override
    public void onClick(View v) {
        if (v == searchLl) showSearchInput();
        else if (v == cancelSearch) dismissSearchOrView();
    }

    public void setListener(AreaPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAreaChosen(CountryInfo country, boolean fromSearch) {
        if (fromSearch) {
            clearSearchQuery();
            postDelayed(() -> hide(), 250);
        } else {
            dismissSearchOrView();
        }

        if (listener != null)
            listener.onAreaSelected(country);
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        if (dataView != null) {
            dataView.release();
        }

        if (searchView != null) {
            searchView.unbindViews();
        }

        if (searchDataView != null) {
            searchDataView.release();
        }
    }

    @Override
    public void hide() {
        setClickable(false);

        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.base_out_animation);
        a.setDuration(300);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                searchView.hide();
                searchInputLl.setVisibility(View.GONE);
                searchDataView.hide();
                title.setVisibility(VISIBLE);
                dataView.setVisibility(VISIBLE);
                searchLl.setVisibility(VISIBLE);
                setVisibility(View.GONE);

                if (listener != null) listener.onDismissed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.startAnimation(a);
    }

    @Override
    public void onTextCleared() {
        searchDataView.hide();
    }

    /**
     * 显示
     */
    @Override
    public void show2() {
        super.show2();
        title.setText(R.string.login_choose_area_title);

        if (dataLoadPending) {
            dataView.loadData();
            dataLoadPending = false;
        }

        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.base_in_animation);
        a.setDuration(300);
        this.startAnimation(a);
    }

    /**
     * Hands this view, which implements ChooseAreaCallback, to the browse list and the search
     * list.
     */
    public void registerListeners() {
        dataView.setup(this);
        searchDataView.setupList(this);
    }

    /**
     * Returns true when the press was consumed, either by leaving search or by starting the
     * fade-out.
     */
    public boolean onBackPressed() {
        return dismissSearchOrView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchDataView.search(newText.toLowerCase());
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchDataView.search(query.toLowerCase());
        return false;
    }

    @Override
    public void clearSearchQuery() {
        searchView.hideKeyboard();
    }

    /**
     * onAreaSelected fires as soon as a country is picked, and onDismissed only after the hide
     * animation finishes.
     */
    public interface AreaPickerListener {

        void onDismissed();

        void onAreaSelected(CountryInfo country);
    }
}
