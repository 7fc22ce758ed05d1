/*
 * Shows the result screen after an order, credentials or bank payment step. showResult picks an
 * illustration, a headline and which tip blocks are visible from a source tag. The two buttons
 * forward taps to an OnCompleteActionListener and log an analytics event. onFinishInflate applies
 * the DIN font and wires the buttons, so it must run before any click arrives. setListener
 * supplies the receiver, and release detaches it so later taps are ignored.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;

public class ConfirmOrderCompleteView extends BaseView implements View.OnClickListener {
    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.sub_description)
    TextView subDescription;
    @BindView(R2.id.bt_one_status)
    TextView btOneStatus;
    @BindView(R2.id.bt_two_status)
    TextView btTwoStatus;
    @BindView(R2.id.bottom_tips)
    LinearLayout bottomTips;
    @BindView(R2.id.succeed_tips)
    TextView succeedTips;
    /**
     * Receiver of button taps; while it is null (before setListener or after release), onClick
     * does nothing, and the tracking call is skipped too.
     */
    private OnCompleteActionListener listener;
    /**
     * Last source tag passed to showResult and returned by getFrom; null until the first call.
     */
    private String from;

    public ConfirmOrderCompleteView(Context context) {
        this(context, null);
    }

    public ConfirmOrderCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindClickListeners() {
        btOneStatus.setOnClickListener(this);

        btTwoStatus.setOnClickListener(this);
    }

    @Override
    public void release() {
        super.release();

        // Dropped after the parent's cleanup so taps arriving after release reach no listener.
        listener = null;
    }

    /**
     * Recognises three tags: FROM_CONFIRM_ORDER, FROM_CONFIRM_CREDENTIALS and FROM_BANK_PAY. For
     * any other value, null included, only the sub description text and the success tip are set;
     * image, headline and visibilities keep whatever they had.
     */
    public void showResult(String from, String text, String subText, long pairId) {
        this.from = from;

        // R.string.xtransfer_sub_description_from_credntials
        subDescription.setText(getResources().getString(R.string.xtransfer_sub_description_from_credntials));
        // The success tip's format string receives the app name from XTransferManager as its
        // argument, so a pattern with one %s gets the name inserted at that spot.
        succeedTips.setText(String.format(getResources().getString(R.string.xtransfer_order_confirm_succeed_tips),
                XTransferManager.getInstance().getAppName()));

        // TextUtils.equals accepts null, so a null from falls through every branch without
        // throwing.
        if (TextUtils.equals(from, "FROM_CONFIRM_ORDER")) {
            image.setImageResource(R.drawable.xtransfer_order_img_upload);// R.drawable.xtransfer_order_img_upload
            description.setText(getResources().getString(R.string.xtransfer_order_confirm_succeed));// R.string.xtransfer_order_confirm_succeed

            // Only the order confirmation shows the bottom tip block; this branch leaves
            // subDescription's visibility as the layout or a previous call set it.
            bottomTips.setVisibility(VISIBLE);
        } else if (TextUtils.equals(from, "FROM_CONFIRM_CREDENTIALS")) {
            image.setImageResource(R.drawable.xtransfer_order_img_upload);// R.drawable.xtransfer_order_img_upload
            description.setText(getResources().getString(R.string.xtransfer_confirm_succeed));// R.string.xtransfer_confirm_succeed

            subDescription.setVisibility(View.VISIBLE);

            bottomTips.setVisibility(GONE);
        } else if (TextUtils.equals(from, "FROM_BANK_PAY")) {
            image.setImageResource(R.drawable.xtransfer_payment_img_success);// R.drawable.xtransfer_payment_img_success
            description.setText(getResources().getString(R.string.xtransfer_pay_succeed));// R.string.xtransfer_pay_succeed

            subDescription.setVisibility(View.VISIBLE);

            bottomTips.setVisibility(GONE);
        }
    }

    public String getFrom() {
        return from;
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity against the bound fields, and the listener runs
        // before the event is logged.
        if (v == btOneStatus) {
            if (listener != null) {
                listener.onPrimaryClick();

                EventTracker2.trackOrderSubmittedOrderStatus();
            }
        } else if (v == btTwoStatus) {
            if (listener != null) {
                listener.onSecondaryClick();

                EventTracker2.trackOrderSubmittedReturnHome();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fonts are applied after super.onFinishInflate because the bound fields are expected to
        // be set by then.
        description.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        subDescription.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        btOneStatus.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        btTwoStatus.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        succeedTips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Click wiring waits until inflation finishes, because it dereferences the bound button
        // fields.
        bindClickListeners();
    }

    public void setListener(OnCompleteActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two result buttons: onPrimaryClick for btOneStatus, onSecondaryClick for
     * btTwoStatus.
     */
    public interface OnCompleteActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
