/*
 * A sliding panel that lists residence statuses and reports the tapped one. The list is built once
 * in onFinishInflate from the values of JapanVisaStatus.getStatusMap and handed to
 * JPYResidenceTypeSelectAdapter. A tapped row's display name goes to
 * SelectListener.onItemSelected, and the title bar's back action goes to onBack. showWithSelection
 * slides the panel in and marks the given name. hide slides it out and sets it GONE only when that
 * animation ends. The caller registers the listener with setListener, and release drops it.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JPYResidenceTypeSelectView extends BaseView {


    /**
     * keyName receives the option's display name, which is the status map's value, not its key.
     */
    public  interface SelectListener {
        void onBack();

        void onItemSelected(String keyName);
    }


    /**
     * When null, back and row taps are ignored.
     */
    private SelectListener listener;

    @BindView(R.id.title_bar)
    StandardTitleView titleView;
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private JPYResidenceTypeSelectAdapter adapter;

    public JPYResidenceTypeSelectView(Context context) {
        this(context, null);
    }

    public JPYResidenceTypeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPYResidenceTypeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so this view must be inflated with an Activity context
        // or construction throws ClassCastException.
        ActivityViewBinder.bind((Activity) getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run before bindListeners, because bindListeners attaches the click listener to
        // the adapter created here. Reversing the order would hit a null adapter.
        initRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        titleView.setListener(() -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's own data list, which is the list built by
                // getQualificationList.
                CategoryOption option = (CategoryOption) adapter.getData().get(position);
                if (listener != null) {
                    // The tap is only reported; the check mark in this list changes only when
                    // showWithSelection is next called with a name.
                    listener.onItemSelected(option.getName());
                }

            }
        });
    }

    private void initRecyclerView() {
        headTitle.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        adapter = new JPYResidenceTypeSelectAdapter(R.layout.xtransfer_adapter_jpy_residence_type_select_item, recyclerView, getQualificationList());
        LinearLayoutManager tLayoutManager = new LinearLayoutManager(getContext());
        tLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(tLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One option is made per map entry, in the map's iteration order, keeping only the value. For
     * example, three map entries become three rows named by their three values.
     */
    private List<CategoryOption> getQualificationList() {
        List<CategoryOption> qualifications = new ArrayList<>();
        for (Map.Entry<String,String> item : JapanVisaStatus.getStatusMap(getContext()).entrySet()) {
            CategoryOption categoryOption = new CategoryOption();
            categoryOption.setName(item.getValue());
            qualifications.add(categoryOption);
        }

        // If the status map is empty, get(0) throws IndexOutOfBoundsException.
        qualifications.get(0).setSelected(true);
        return qualifications;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        super.release();
        // After release, back and row taps no longer reach any listener.
        listener = null;
    }

    @Override
    public void hide() {
        super.hide();
        // The view stays visible during the slide-out and becomes GONE only in onAnimationEnd.
        // Until then, hideIfVisible still sees VISIBLE and would call hide again.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);

    }

    public void showWithSelection(String selectedName) {
        super.show2();
        // The null check covers a call made before onFinishInflate has created the adapter; the
        // panel then still slides in, just without a marked row.
        if (adapter != null)
            adapter.setSelectedName(selectedName);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    /**
     * Returns true when a hide was started, and false with no effect when the panel is not
     * VISIBLE.
     */
    public boolean hideIfVisible() {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return true;
        } else
            return false;
    }
}
