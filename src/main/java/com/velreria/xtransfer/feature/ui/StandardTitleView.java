/*
 * Builds a title bar with a back image and a title text. onFinishInflate sets the font and a dark
 * back icon with a ripple background, and makes the view itself the click handler. Back clicks go
 * to a single listener that release clears. The setters swap the back icon, change the title text
 * and color, and add top padding equal to the status-bar height.
 */
package com.velreria.xtransfer.feature.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class StandardTitleView extends BaseView implements View.OnClickListener{

    private StandardTitleViewListener listener;

    /**
     * These fields are filled by the binding class before onFinishInflate runs, which then uses
     * them directly.
     */
    @BindView(R2.id.img_back)
    ImageView back;
    @BindView(R2.id.tv_title)
    TextView title;

    public interface StandardTitleViewListener {
        void onBack();
    }

    public StandardTitleView(Context context) {
        this(context, null);
    }

    public StandardTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void release() {
        super.release();

        listener = null;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the back image are forwarded, and only when a listener is set.
        if (v == back) {
            if (null != listener) {
                listener.onBack();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The font is applied once at inflation, so later calls to setTitle keep it.
        title.setTypeface(FontUtils.getDinMediumTypeface(getContext()));

        VectorDrawableCompat backDrawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left_black);
        back.setImageDrawable(backDrawable);
        back.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        // The view itself handles the click, and onClick above routes it to the listener.
        back.setOnClickListener(this);

    }

    public void setBackImageDrawable(Drawable drawable) {
        back.setImageDrawable(drawable);
    }

    /**
     * Switches to the white back icon and keeps the same ripple background as the default set up
     * at inflation.
     */
    public void setBackImageForWhite() {
        VectorDrawableCompat backDrawable = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left_white);
        back.setImageDrawable(backDrawable);
        back.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        back.setImageDrawable(backDrawable);
    }

    public void setListener(StandardTitleViewListener listener) {
        this.listener = listener;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. So "Review" sets the text and shows the title,
     * while null or "" hides the title and leaves the old text in place.
     */
    public void setTitle(String strTitle) {
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTopPadding() {
        // The top padding equals the status-bar height, which pushes the content below it; left,
        // right and bottom padding are reset to 0.
        this.setPadding(0, ActivityViewBinder.getStatusBarHeight(getContext()), 0, 0);
    }
}
