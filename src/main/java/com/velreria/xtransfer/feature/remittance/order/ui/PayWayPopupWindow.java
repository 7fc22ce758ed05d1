/*
 * Shows a payment-method picker popup and dims the host activity while it is open. The constructor
 * inflates the layout, applies one typeface, hides all three method rows, and then shows a row for
 * each account whose category is "bank", "payid" or "poli". Tapping a visible row passes that same
 * category string to the listener. Showing the popup animates the activity window alpha from 1.0
 * to 0.3 over 300 ms, and dismiss() animates it back. release() dismisses the popup and then drops
 * the activity and listener references.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;

import java.util.List;

public class PayWayPopupWindow extends PopupWindow {

    private Activity activity;
    private TextView titleTv;
    private TextView bankTransferTv;
    private TextView payidPayTv;
    private TextView poliPayTv;
    private ImageView closeIcon;
    private LinearLayout bankTransferLayout;
    private LinearLayout payidLayout;
    private LinearLayout poliLayout;
    private TextView bankTransferTip;
    private TextView payidPayTip;
    private TextView poliPayTip;

    /**
     * Receives one of three fixed strings: "bank", "payid" or "poli".
     */
    public interface OnPayWaySelectedListener{
        void onPaySelected(String paymentWay);
    }

    public void setListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }

    private OnPayWaySelectedListener listener;
    /**
     * These are the start and end alpha values of the window-dim animation. The popup runs them
     * from normal to dim when shown and from dim to normal when dismissed.
     */
    private float normalAlpha = 1.0f;
    private float dimAlpha = 0.3f;
    private int animDuration = 300;

    /**
     * A null payAccounts throws NullPointerException in the for-each loop, and so does an account
     * with a null category in the string switch.
     */
    public PayWayPopupWindow(Activity activity, List<Account> payAccounts) {
        super(activity);
        this.activity = activity;

        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.xtransfer_window_pay_way, null);
        titleTv = contentView.findViewById(R.id.title);
        bankTransferTv = contentView.findViewById(R.id.bank_transfer);
        payidPayTv = contentView.findViewById(R.id.payid_pay);
        closeIcon = contentView.findViewById(R.id.close);
        bankTransferLayout = contentView.findViewById(R.id.layout_bank_transfer);
        payidLayout = contentView.findViewById(R.id.layout_payid);
        poliPayTv = contentView.findViewById(R.id.poli_pay);
        poliLayout = contentView.findViewById(R.id.layout_poli);
        bankTransferTip = contentView.findViewById(R.id.bank_transfer_tip);
        payidPayTip = contentView.findViewById(R.id.payid_pay_tip);
        poliPayTip = contentView.findViewById(R.id.poli_pay_tip);

        Typeface tf = FontUtils.getDinRegularTypeface(activity);
        titleTv.setTypeface(tf);
        bankTransferTv.setTypeface(tf);
        payidPayTv.setTypeface(tf);
        poliPayTv.setTypeface(tf);
        bankTransferTip.setTypeface(tf);
        payidPayTip.setTypeface(tf);
        poliPayTip.setTypeface(tf);

        closeIcon.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        bankTransferLayout.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);
        payidLayout.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);
        poliLayout.setBackgroundResource(R.drawable.base_ripple_rounded_rectangle_bg);

        closeIcon.setOnClickListener(v -> {
            dismiss();
        });

        // Every row is hidden first, so only categories present in payAccounts become visible. An
        // empty list leaves all three rows hidden, and unknown categories are ignored. Duplicate
        // categories just set VISIBLE again.
        bankTransferLayout.setVisibility(View.GONE);
        payidLayout.setVisibility(View.GONE);
        poliLayout.setVisibility(View.GONE);

        for (Account a : payAccounts) {
            switch (a.getCategory()) {
                case "bank":
                    bankTransferLayout.setVisibility(View.VISIBLE);
                    break;
                case "payid":
                    payidLayout.setVisibility(View.VISIBLE);
                    break;
                case "poli":
                    poliLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A row click only notifies the listener and does not dismiss the popup; the caller
        // decides whether to close it.
        bankTransferLayout.setOnClickListener(v -> {
            if (null != listener) {
                listener.onPaySelected("bank");
            }
        });

        payidLayout.setOnClickListener(v -> {
            if (null != listener) {
                listener.onPaySelected("payid");
            }
        });

        poliLayout.setOnClickListener(v -> {
            if (null != listener) {
                listener.onPaySelected("poli");
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width fills the parent and the height is fixed at 260 dp, converted to pixels for
        // the current display.
        setHeight(DensityUtils.dpToPx(activity, 260f));
        // With focus, outside touches enabled and a background drawable set, touching outside the
        // popup dismisses it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.xtransfer_pay_window_bg));
        setAnimationStyle(R.style.setting_pop_window_anim_style);
        // setElevation only exists from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= 21)
            setElevation(8);
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, then the restore animation runs. It runs on every call,
        // whether the popup was showing or not.
        super.dismiss();
        animateAlpha(activity.getWindow(), dimAlpha, normalAlpha, animDuration);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        animateAlpha(activity.getWindow(), normalAlpha, dimAlpha, animDuration);
    }

    /**
     * The same LayoutParams object is updated each frame, and setAttributes applies the change to
     * the window. ValueAnimator's default accelerate-decelerate curve is at fraction 0.5 halfway
     * through, so 1.0 to 0.3 gives an alpha of 0.65 at 150 ms.
     */
    private void animateAlpha(final Window window, float val1, float val2, int duration) {
        final WindowManager.LayoutParams params = window.getAttributes();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(val1, val2);
        alphaAnimator.setDuration(duration);
        alphaAnimator.addUpdateListener(animation -> {
            params.alpha = (float) animation.getAnimatedValue();
            window.setAttributes(params);
        });
        alphaAnimator.start();
    }

    public void release() {
        // dismiss() reads activity.getWindow(), so it must run before activity is set to null.
        dismiss();
        activity = null;
        listener = null;
    }
}
