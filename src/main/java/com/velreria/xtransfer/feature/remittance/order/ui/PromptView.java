/*
 * Shows a rounded grey box with a title and a prompt text, and callers choose one of four prompt
 * texts by route: AUD, EUR or JPY into CNY, or Alipay. The background and both typefaces are set
 * in onFinishInflate. That code uses the title and prompt fields, so they must be bound by the
 * time super.onFinishInflate() returns. The setters only replace the prompt text, so the last one
 * called wins.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.fee.LinkSpanHelper;

public class PromptView extends BaseView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.prompt)
    TextView prompt;

    public PromptView(Context context) {
        this(context, null);
    }

    public PromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout's own background is reused when one is set, so its other attributes stay, and
        // it must then be a GradientDrawable. A new drawable is made only when there is none.
        GradientDrawable backgroundDrawable = (GradientDrawable) getBackground();
        if (backgroundDrawable == null) backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.parseColor("#f5f7f7"));
        // The 6 dp radius goes through DensityUtils.dp2px before it is used as the corner radius.
        backgroundDrawable.setCornerRadius(DensityUtils.dp2px(getContext(), 6.0F));
        // setBackground exists only from API 16, so older devices take setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(backgroundDrawable);
        } else {
            setBackgroundDrawable(backgroundDrawable);
        }

        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        prompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    /**
     *  For AUD to CNY
     */
    public void setPromptContentForAUDToCNY() {
        // Builds two numbered lines: the common transfer prompt, then the AUD prompt with
        // XTransferManager's app name put into its format placeholder.
        prompt.setText(
                "1." + getResources().getString(R.string.xtransfer_transfer_prompt) + "\n2." +
                        String.format(getResources().getString(R.string.xtransfer_transfer_aud_prompt), XTransferManager.getInstance().getAppName())
        );
    }

    /**
     * For EUR to CNY
     */
    public void setPromptContentForEURToCNY() {
        prompt.setText(getResources().getString(R.string.xtransfer_transfer_prompt));
    }

    /**
     * For JPY to CNY
     */
    public void setPromptContentForJPYToCNY() {
        // JPY shows only the residence prompt and not the common transfer prompt.
        prompt.setText(getResources().getString(R.string.xtransfer_transfer_prompt_jpy_residence));
    }

    /**
     * For Alipay
     */
    public void setPromptContentForAlipay() {
        prompt.setText(LinkSpanHelper.buildAlipayNotice(getContext()));
        // LinkMovementMethod makes the clickable spans in the Alipay notice react to taps. The
        // transparent highlight keeps a tapped link from being painted with a highlight colour.
        prompt.setMovementMethod(LinkMovementMethod.getInstance());
        prompt.setHighlightColor(Color.TRANSPARENT);
    }
}
