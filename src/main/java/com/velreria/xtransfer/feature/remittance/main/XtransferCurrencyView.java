/*
 * A bottom sheet that lists currencies for selection, on either the sending side or the receiving
 * side. show records which side, logs a page event, slides the sheet in, styles the title and
 * hands the same list to both this view and its adapter. A row click logs the currency, makes the
 * clicked enabled item the only selected name and reports it through CurrencyListener. hide slides
 * the sheet out and sets it GONE when the animation ends.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.ui.popup.CategoryOption;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.List;

public class XtransferCurrencyView extends BaseView {

    /**
     * onBackPressed comes from the title bar's back button and onSelected from a click on an
     * enabled row. onHidden is called when the slide-in animation of show2 ends.
     */
    public interface CurrencyListener {
        void onBackPressed();

        void onSelected(CategoryOption option);

        void onHidden();
    }

    private CurrencyListener listener;

    @BindView(R2.id.title_bar)
    StandardTitleView titleView;
    @BindView(R2.id.list)
    ListView listView;

    private XtransferCurrencyAdapter adapter;
    private List<CategoryOption> items = new ArrayList<>();
    /**
     * Picks which tracking events run: sending-side events when true, receiving-side events when
     * false. It is set on every show call.
     */
    private boolean isPrimary = true;

    public XtransferCurrencyView(Context context) {
        this(context, null);
    }

    public XtransferCurrencyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XtransferCurrencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be created with an Activity context, or a
        // ClassCastException is thrown.
        ActivityViewBinder.bind((Activity) getContext(), this);
    }

    private void setupAdapter() {
        adapter = new XtransferCurrencyAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isSelected = false;

                // The currency is the second space-separated word of the name, e.g. "X USD" gives
                // "USD". Names with any other word count are not tracked.
                CategoryOption option = items.get(position);
                if (option != null && 2 == option.getName().split(" ").length) {
                    String currency = option.getName().split(" ")[1];
                    if (isPrimary) {
                        EventTracker2.trackRemittanceCurrencyClick(getContext(), currency);
                    } else {
                        EventTracker2.trackReceivingCurrencyClick(currency);
                    }
                }

                // Selection changes only when the clicked item is enabled. Every item whose name
                // equals the clicked one becomes selected and all others are cleared, so equal
                // names are selected together. A disabled row changes no flag and calls no
                // listener.
                for (CategoryOption item : items) {
                    if (items.get(position).isEnabled()) {
                        if (TextUtils.equals(item.getName(), items.get(position).getName())) {
                            isSelected = true;
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                }
                // The adapter holds the same item objects, so this refresh shows the new flags.
                adapter.notifyDataSetChanged();
                if (isSelected) {
                    if (listener != null) {
                        listener.onSelected(items.get(position));
                    }
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupAdapter();
        setupListeners();
    }

    public void setListener(CurrencyListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void hide() {
        // Clicks are disabled while the sheet slides down, and it turns GONE only when the
        // animation ends.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.base_slide_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.startAnimation(animation);
    }

    @Override
    public void show2() {
        super.show2();
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.base_slide_in_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener's onHidden is invoked here, once the slide-in has finished, and not
                // from hide.
                if (listener != null) {
                    listener.onHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(animation);
    }

    /**
     * Needs onFinishInflate to have run, since the adapter is created there. The click handler
     * indexes items by row position, so both copies are filled from the same list to keep their
     * orders equal.
     */
    public void show(List<CategoryOption> list, String title, boolean isPrimary, String from) {
        this.isPrimary = isPrimary;
        if (isPrimary) {
            EventTracker2.trackRemittanceCurrencyPage(from);
        } else {
            EventTracker2.trackReceivingCurrencyPage(from);
        }

        show2();
        titleView.setTitleColor(Color.WHITE);
        titleView.setTitle(title);
        titleView.setBackImageDrawable(getResources().getDrawable(R.drawable.xtransfer_close_white));
        titleView.setBackgroundColor(Color.TRANSPARENT);
        items.clear();
        items.addAll(list);
        adapter.setItems(list);
    }

    /**
     * Returns true and starts hiding when the sheet is visible, and false otherwise.
     */
    public boolean handleBack() {
        if (getVisibility() == VISIBLE) {
            hide();
            return true;
        } else {
            return false;
        }
    }
}
