/*
 * Self-inflating banner that shows a tip text with a close area, fading in and out with the
 * in_alpha and out_alpha animations. showTip fills the text from a two-part array, shows the
 * banner, and wires the close area either to the caller's listener or to hide. Links inside the
 * text and the button are made clickable with LinkMovementMethod.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velreria.xtransfer.feature.R;

public class TipPopView extends LinearLayout {

    private TextView contentText;
    private TextView tipButton;
    private FrameLayout closeLayout;
    private Animation showAnimation;
    private Animation hideAnimation;

    public TipPopView(Context context) {
        super(context);
        initViews();
    }

    public TipPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TipPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_tip_popwindow, this);
        contentText = (TextView) contentView.findViewById(R.id.tipContent);
        closeLayout = (FrameLayout) contentView.findViewById(R.id.closeFl);
        tipButton = (TextView) contentView.findViewById(R.id.tipBtn);
        tipButton.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps tapped links from tinting their background.
        tipButton.setHighlightColor(0x00000000);

        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(0x00000000);

        //设置动画
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.in_alpha);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.out_alpha);

    }

    private void show() {
        // The fade runs only when the banner is not already visible, so repeated calls do not
        // restart it.
        if (this.getVisibility() != VISIBLE) {
            startAnimation(showAnimation);
            setVisibility(VISIBLE);
        }
    }

    private void setTipContent(CharSequence[] contents) {
        // Exactly two entries are required. If both are non-empty they are concatenated, if only
        // the first is non-empty it is used alone, and if the first is empty nothing changes. For
        // example, {"Open. ", "Learn more"} shows "Open. Learn more".
        if (contents == null || contents.length != 2) {
            return;
        }
        if (!TextUtils.isEmpty(contents[0]) && !TextUtils.isEmpty(contents[1])) {
            contentText.setText(TextUtils.concat(contents[0], contents[1]));
            show();
        } else if (!TextUtils.isEmpty(contents[0])) {
            contentText.setText(contents[0]);
            show();
        }
    }

    public void showTip(CharSequence[] tips, OnClickListener onClickListener) {
        String tipText = this.getResources().getString(R.string.xtransfer_eur_open) +
                this.getResources().getString(R.string.xtransfer_learn_more);
        // While the banner is visible with exactly the EUR-open text plus the learn-more text
        // (compared as plain strings), showTip returns without changing the content or the close
        // listener.
        if (this.getVisibility() == VISIBLE) {
            String temp = contentText.getText().toString();
            if (TextUtils.equals(temp, tipText)) {
                return;
            }
        }

        setTipContent(tips);
        if (null != onClickListener) {
            closeLayout.setOnClickListener(onClickListener);
        } else {
            // Without a caller listener, the close area simply hides the banner.
            closeLayout.setOnClickListener((x) -> {
                hide();
            });
        }
    }

    public void hide() {
        // The same guard as show: the fade-out runs only when the banner is not already GONE.
        if (this.getVisibility() != GONE) {
            startAnimation(hideAnimation);
            setVisibility(GONE);
        }
    }
}
