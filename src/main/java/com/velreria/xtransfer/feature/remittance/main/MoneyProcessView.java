/*
 * Displays one money line: a label, a value text styled by a code, an optional share image loaded
 * from a URL, a countdown button and a tag. After inflation the bound fields get fonts, and the
 * share click and the countdown's start callback are wired to the single MoneyProcessListener.
 * startCountdown and showLockedState switch between a running countdown and a lock icon on the
 * label. setMoney and setTagValue store values that callers read back through the getters, and
 * release drops the listener and resets the countdown.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.base.feature.ui.CountDownButton;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class MoneyProcessView extends BaseView {

    @BindView(R2.id.dot)
    View dot;

    @BindView(R2.id.money_text)
    TextView moneyText;

    @BindView(R2.id.money_value_text)
    TextView moneyValueText;

    @BindView(R2.id.share_img)
    ImageView shareImg;

    @BindView(R2.id.countdown)
    CountDownButton countdown;

    @BindView(R2.id.tag)
    TextView tag;

    /**
     * Raw key passed to setTagValue and returned unchanged by getTagValue, not the text shown in
     * the tag view.
     */
    private String tagValue;

    private double money;

    /**
     * Stored together with money by setMoney; in this class it is only read through getOldMoney.
     */
    private double oldMoney;

    /**
     * May be null; every callback site checks it before calling, and release sets it back to null.
     */
    private MoneyProcessListener listener;

    public MoneyProcessView(Context context) {
        this(context, null);
    }

    public MoneyProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
        // The listener is cleared first so no callback reaches a released owner, then the
        // countdown button is reset.
        super.release();
        listener = null;
        countdown.reset();
    }

    public void hideShareImage() {
        shareImg.setVisibility(GONE);
    }

    /**
     * While the countdown is visible a click ends it through finish(); once it is hidden, for
     * example after showLockedState, the click goes straight to listener.onCountdownEnd.
     */
    public void onCountdownClick() {
        if (countdown.getVisibility() == VISIBLE) {
            countdown.finish();
        } else {
            if (listener != null) {
                listener.onCountdownEnd();
            }
        }
    }

    public void startCountdown() {
        // Resource id 0 removes all compound drawables, which takes off the lock icon that
        // showLockedState may have put on the label.
        moneyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        countdown.setVisibility(VISIBLE);
        countdown.start();
    }

    public void showLockedState() {
        // The timer is cancelled before the button is hidden, so it does not keep running off
        // screen.
        countdown.cancelTimer();
        countdown.setVisibility(GONE);
        moneyText.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_lock_blue), null);
    }

    public void setMoneyTexts(CharSequence[] texts) {
        // Exactly three entries are required: label, value and style code; any other array is
        // ignored and the view keeps its current texts.
        if (texts == null || 3 != texts.length) {
            return;
        }
        moneyText.setText(texts[0]);
        moneyValueText.setText(texts[1]);
        // the third element selects how the value text is styled
        switch (texts[2].toString()) {
            // Code 1 greys the value and adds a tinted help icon, and code 3 makes it blue with a
            // right arrow. Code 2 and unknown codes change nothing, so a view reused after code 1
            // or 3 keeps that colour and drawable.
            case "1":
                moneyValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.light_info_tertiary));
                VectorDrawableCompat compat = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_help);
                VectorDrawableUtil.tintVectorDrawable(compat, Color.parseColor("#BFC1C3"));
                moneyValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, compat, null);
                break;
            case "2":
                break;
            case "3":
                moneyValueText.setTextColor(ContextCompat.getColor(getContext(), R.color.light_blue_elevated));
                moneyValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_arrow_right), null);
                break;
            default:
                break;
        }
    }

    public void loadShareImage(String url) {
        // A null or empty URL hides the image; otherwise the image is made visible and Glide loads
        // the URL into it.
        if (TextUtils.isEmpty(url)) {
            hideShareImage();
        } else {
            shareImg.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(shareImg);
        }
    }

    public double getMoney() {
        return money;
    }

    public double getOldMoney() {
        return oldMoney;
    }

    public String getTagValue() {
        return tagValue;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        moneyText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        moneyValueText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // The image's click is passed to the listener only if one is set.
        shareImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
        // When the countdown starts, the listener's onCountdownEnd is invoked; cancellation is
        // deliberately ignored.
        countdown.setListener(new CountDownButton.Listener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void setCountdownColor(int progressColor, int circleBgColor) {
        countdown.setProgressColor(progressColor);
        countdown.setCircleBgColor(circleBgColor);
    }

    public void setListener(MoneyProcessListener listener) {
        this.listener = listener;
    }

    /**
     * The previous amount comes first, the current amount second.
     */
    public void setMoney(double oldMoney, double money) {
        this.oldMoney = oldMoney;
        this.money = money;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
        String tempvalue;
        // Only "discount" and "lowest" map to localized strings; any other key, including null and
        // "empty", puts the literal text "xxxx" in the tag.
        if (TextUtils.equals("discount", tagValue)) {
            tempvalue = this.getContext().getString(R.string.xtransfer_limited_time_offers);
        } else if (TextUtils.equals("lowest", tagValue)) {
            tempvalue = this.getContext().getString(R.string.xtransfer_rate_best_whole_network);
        } else {
            tempvalue = "xxxx";
        }

        this.tag.setText(tempvalue);

        // Null, empty or "empty" makes the tag INVISIBLE rather than GONE, so it still takes its
        // space in the layout. For example, setTagValue("empty") sets the text "xxxx" but hides
        // it, while setTagValue("lowest") shows the best-rate string.
        if (TextUtils.isEmpty(tagValue) || TextUtils.equals("empty",tagValue)) {
            this.tag.setVisibility(View.INVISIBLE);
        } else {
            this.tag.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callbacks from this view, delivered only while a listener is set.
     */
    public interface MoneyProcessListener {
        void onCountdownEnd();

        void onShareClick();
    }
}
