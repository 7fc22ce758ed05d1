/*
 * Shows a full-screen panel comparing XTransfer with a bank transfer: a title, the CompareListView
 * of figures, the saved amount and a tip sentence. initView must run after the views are bound: it
 * sets fonts, fills in the app name, fits the content to the activity and wires the back and
 * acknowledge buttons. setData then feeds the list and fills the texts for the chosen direction.
 * Either button slides the panel out if it is visible, then notifies the CloseListener.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

public class ComparePricesView extends BaseView {

    public interface CloseListener {
        void onClose();
    }

    /**
     * Optional; while it is null, the buttons only hide the panel.
     */
    private CloseListener closeListener;

    @BindView(2131428828)
    TextView title;
    @BindView(2131428008)
    ImageView back;
    @BindView(2131428378)
    CompareListView list;
    @BindView(2131428954)
    TextView xtransferSpeed;
    @BindView(2131428915)
    TextView vs;
    @BindView(2131427497)
    TextView bankTransfer;
    @BindView(2131427712)
    TextView economy;
    @BindView(2131427713)
    TextView economyMoney;
    @BindView(2131427714)
    TextView economyPrompt;
    @BindView(2131427982)
    TextView iKnow;
    @BindView(2131427598)
    LinearLayout content;
    @BindView(2131428947)
    TextView xtransferTip;
    /**
     * App name set in initView and reused by setData for the economy text, so setData must come
     * after initView.
     */
    private String speedText;

    public ComparePricesView(Context context) {
        super(context);
    }

    public ComparePricesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComparePricesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(Activity activity) {
        ActivityViewBinder.setWindowFlag(activity, true);
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        xtransferSpeed.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        vs.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        bankTransfer.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        economy.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        economyMoney.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        economyPrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        xtransferTip.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        speedText = XTransferManager.getInstance().getAppName();
        xtransferSpeed.setText(speedText);
        ActivityViewBinder.fitView(activity, content);
        setupClickListeners();
    }

    private void setupClickListeners() {
        // Both buttons behave the same way. onClose fires even when the panel was already hidden,
        // because the result of dismissIfVisible is ignored.
        back.setOnClickListener(v -> {
            dismissIfVisible();
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        iKnow.setOnClickListener(v -> {
            dismissIfVisible();
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    /**
     * Returns true only when the panel was visible and the slide-out was started.
     */
    public boolean dismissIfVisible() {
        if (getVisibility() == VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // Clicks are turned off at once, but the view stays VISIBLE until the slide ends, so
        // another dismissIfVisible during the animation starts it again.
        setClickable(false);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility becomes GONE only after the slide, so the animation can be seen.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    public void setData(String fromMoney, String toMoney, String fromMoney2, String toMoney2, double from, double to, double fee, double receive, OnePriceData data, boolean forward) {
        // The arguments are forwarded in the same order, with economyMoney added so the list can
        // write the difference text into it.
        list.setData(fromMoney, toMoney, fromMoney2, toMoney2, from, to, fee, receive, economyMoney, data, forward);
        if (forward) {
            // The two values are joined between the remit and receive labels with no separators;
            // the other branch does the same with toMoney2 and toMoney.
            xtransferTip.setText(getContext().getResources().getString(R.string.xtransfer_remittance) + fromMoney2 + fromMoney + getContext().getResources().getString(R.string.xtransfer_you_will_receive));
            // The app name is substituted into the economy string for this direction.
            economy.setText(String.format(getContext().getResources().getString(R.string.xtransfer_xtransfer_economy_get_more), speedText));
        } else {
            xtransferTip.setText(getContext().getResources().getString(R.string.xtransfer_receivables) + toMoney2 + toMoney + getContext().getResources().getString(R.string.xtransfer_you_need_remit));
            economy.setText(String.format(getContext().getResources().getString(R.string.xtransfer_xtransfer_economy_save), speedText));
        }
    }

    public void setListener(CloseListener listener) {
        closeListener = listener;
    }
}
