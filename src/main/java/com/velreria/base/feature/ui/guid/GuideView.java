/*
 * Hosts the swipeable guide. setData builds one indicator dot per item, gives the items to a
 * GuideAdapter on the ViewPager, and wires the confirm and skip buttons, which both record the
 * guide as shown before notifying the listener. Page changes reach onPageSelected, which selects
 * only the matching dot. show2 and hide slide the whole view in and out from the bottom, and hide
 * sets it GONE once the slide ends. onFinishInflate and every setter use the @BindView fields, so
 * binding must already have happened.
 */
package com.velreria.base.feature.ui.guid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends BaseView implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.pointContainerLl)
    LinearLayout pointContainerLl;
    @BindView(R2.id.oneTv)
    TextView oneTv;
    @BindView(R2.id.skipTv)
    TextView skipTv;
    private GuideAdapter adapter;

    private GuideListener listener;

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied once inflation has finished, when the child text views exist.
        oneTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        skipTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public void setNeedSkip(boolean needSkip) {
        skipTv.setVisibility(needSkip ? VISIBLE : GONE);
    }

    public void setXTransferGuide() {
        // Relabels the confirm button and forces skip visible, overriding any earlier
        // setNeedSkip(false).
        oneTv.setText(R.string.base_login_registered);
        skipTv.setVisibility(VISIBLE);
    }

    public void setData(@DrawableRes int icon, GuideItem... rowGuide) {
        List<GuideItem> rowGuideList = new ArrayList<>();
        // One LayoutParams instance is shared by all dots; 6dp on each side leaves 12dp between
        // neighbouring dots.
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivParams.leftMargin = DensityUtils.dpToPx(getContext(), 6.0F);
        ivParams.rightMargin = DensityUtils.dpToPx(getContext(), 6.0F);
        // Clearing first keeps the dot count equal to the item count when setData is called again.
        pointContainerLl.removeAllViews();
        for (GuideItem guide : rowGuide) {
            rowGuideList.add(guide);
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(ivParams);
            // Every dot shows the same drawable, so the current dot can only look different
            // through the drawable's response to the selected state set in updateIndicator.
            iv.setImageResource(icon);
            pointContainerLl.addView(iv);
        }

        adapter = new GuideAdapter(getContext(), rowGuideList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Both buttons record the guide as shown before notifying, so isFirstLaunch turns false
        // even when no listener is set.
        oneTv.setOnClickListener(v->{
            GuidePrefs.markGuideShown(getContext());
            if (listener != null) {
                listener.onConfirm();
            }
        });

        skipTv.setOnClickListener(v->{
            GuidePrefs.markGuideShown(getContext());
            if (listener != null) {
                listener.onSkip();
            }
        });
        // Selects the first dot here, because onPageSelected is not called for the initial page.
        updateIndicator(0);
    }

    /**
     * Selects by index. For example, with three dots and currentItem 1 only the middle dot is
     * selected, and an index outside 0..count-1 leaves none selected.
     */
    private void updateIndicator(int currentItem) {
        pointContainerLl.setVisibility(VISIBLE);
        for (int i = 0; i < pointContainerLl.getChildCount(); i++) {
            pointContainerLl.getChildAt(i).setSelected(i == currentItem);
            pointContainerLl.getChildAt(i).requestLayout();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position maps straight to a dot index because setData creates exactly one dot per page.
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void hide() {
        // Makes the view stop consuming taps while it slides out.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only after the slide finishes, so the animation stays visible and the
                // view keeps its layout space until then.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    @Override
    public void show2() {
        // The base class's show2 runs before the slide-in starts; the listener's callbacks do
        // nothing.
        super.show2();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_bottom);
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
}
