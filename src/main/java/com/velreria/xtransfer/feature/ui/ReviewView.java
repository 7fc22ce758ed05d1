/*
 * Builds a status panel with a title bar, an image, a description, a sub-description and a skip
 * text. show slides the panel in from the right. showReviewStatus fills in fixed review content,
 * and showCustomContent uses text and an image that the caller supplies. A tap on skip goes to
 * onSkip, and the title bar's back button goes to onContinue. Both go to a single listener, which
 * release clears. The child views get their listeners in onFinishInflate, so the bound fields must
 * be set by then.
 */
package com.velreria.xtransfer.feature.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.TimeFormatUtils;

public class ReviewView extends BaseView implements View.OnClickListener, StandardTitleView.StandardTitleViewListener {

    /**
     * There is only one listener, and it may be null; each callback checks it before calling.
     */
    private ReviewViewListener listener;

    @BindView(R2.id.title_layout)
    StandardTitleView standardTitleView;
    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.sub_description)
    TextView subDescription;
    @BindView(R2.id.skip)
    TextView skip;

    public interface ReviewViewListener {
        void onSkip();

        void onContinue();
    }

    public ReviewView(Context context) {
        this(context, null);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindListeners();
    }

    /**
     * The view registers itself with its title bar, so the title's back press reaches onBack
     * below.
     */
    private void bindListeners() {
        standardTitleView.setListener(this);
        skip.setOnClickListener(this);
    }

    public void setListener(ReviewViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        super.release();

        listener = null;
    }

    public void show() {
        super.show2();
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        // None of the animation callbacks does anything, so nothing waits for the slide-in to
        // finish.
        slideIn.setAnimationListener(new Animation.AnimationListener() {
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
        this.startAnimation(slideIn);
    }

    /**
     * status is passed to TimeFormatUtils.calcDays, and from and to are joined into a currency
     * pair such as "JPYCNY".
     */
    public void showReviewStatus(String title, String from, String to,  int status) {
        show();

        standardTitleView.setTitle(title);
        standardTitleView.setTopPadding();
        image.setImageResource(R.drawable.xtransfer_kyc_img_review);
        description.setText(getResources().getString(R.string.xtransfer_data_review));
        // For example, when calcDays returns 0 and from is "AUD" and to is "CNY", the pair matches
        // and the text is formatted with 1. When it returns 4, the text is formatted with 4
        // whatever the pair is.
        int count = TimeFormatUtils.calcDays(status);
        if(count == 0) {
            // Java string joining turns a null from or to into the text "null", so a null currency
            // does not throw here and simply fails to match.
            if(TextUtils.equals("JPYCNY", from+to) ||
                    TextUtils.equals("AUDCNY", from+to) ||
                    TextUtils.equals("EURCNY", from+to)) {
                // The day count is passed as a String, built by appending an empty string, to fill
                // the format placeholder.
                subDescription.setText(String.format(getResources().getString(R.string.xtransfer_jp_sub_description_data_review), 1 + ""));
            } else {
                subDescription.setText(getResources().getString(R.string.xtransfer_sub_description_data_review));
            }
        } else {
            subDescription.setText(String.format(getResources().getString(R.string.xtransfer_jp_sub_description_data_review), count + ""));
        }

        skip.setText(getResources().getString(R.string.xtransfer_complete));

        subDescription.setVisibility(VISIBLE);
    }

    /**
     * Unlike showReviewStatus, this clears this view's own padding and does not add status-bar
     * padding to the title bar.
     */
    public void showCustomContent(String title, String description, String subDescription, String skip, @DrawableRes int imageId) {
        show();

        standardTitleView.setTitle(title);
        this.setPadding(0, 0, 0, 0);
        image.setImageResource(imageId);
        // The fields are written with this. because the parameters of the same name hide them.
        this.description.setText(description);
        this.subDescription.setText(subDescription);
        this.skip.setText(skip);

        this.subDescription.setVisibility(VISIBLE);
    }

    /**
     * Only visibility is checked, so this returns true while the slide-in animation is still
     * running.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }


    @Override
    public void onClick(View v) {
        // Only clicks on the skip view are forwarded; any other view that uses this listener is
        // ignored.
        if (v == skip) {
            if (null != listener) {
                listener.onSkip();
            }
        }
    }

    @Override
    public void onBack() {
        // The title bar's back press is reported as onContinue, not onSkip.
        if(null != listener) {
            listener.onContinue();
        }
    }
}
