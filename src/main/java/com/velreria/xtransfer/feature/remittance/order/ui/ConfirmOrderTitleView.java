/*
 * Builds the title bar for the order confirmation flow. On inflation it sets the title font, gives
 * the back, help and more icons a round ripple background, and draws a black back arrow and a
 * black help icon. Callers reach the four views through getters to set text or click listeners,
 * and setBackDrawable can switch the arrow to white afterwards.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class ConfirmOrderTitleView extends BaseView{
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.navbar_help)
    ImageView navHelp;
    @BindView(R2.id.navbar_more)
    ImageView navMore;

    public ConfirmOrderTitleView(Context context) {
        this(context, null);
    }

    public ConfirmOrderTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The getters hand out the bound views themselves, so the host sets text and listeners
     * directly on them.
     */
    public ImageView getBack() {
        return back;
    }

    public ImageView getNavHelp() { return navHelp;
    }

    public ImageView getNavMore() { return navMore;
    }

    public TextView getTitle() { return title;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        back.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        navHelp.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        navMore.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        // The arrow starts black; setBackDrawable(true) later replaces it with a white one.
        setBackDrawable(false);

        // The help icon is tinted once here; navMore gets only its ripple background and no image
        // in this class.
        VectorDrawableCompat helpVector = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_help);// R.drawable.xtransfer_svg_help

        VectorDrawableUtil.tintVectorDrawable(helpVector, Color.BLACK);

        navHelp.setImageDrawable(helpVector);
    }

    /**
     * Builds a fresh vector drawable on each call rather than retinting the current one, so
     * callers can switch colours any number of times; true gives white, false gives black.
     */
    public void setBackDrawable(boolean isWhite) {
        // R.drawable.base_svg_back_left
        VectorDrawableCompat backVector = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);

        if (isWhite) {
            backVector.setTint(Color.WHITE);
        } else {
            backVector.setTint(Color.BLACK);
        }

        back.setImageDrawable(backVector);
    }

}
