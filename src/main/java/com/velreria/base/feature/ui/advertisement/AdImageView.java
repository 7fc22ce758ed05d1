/*
 * An ad view made of a rounded background image, a tips icon and a styled action button;
 * AdImageView_ViewBinding fills in these views. The background is drawn only from images already
 * in a WebImageCache, so callers can check isImageCached first. Title, subtitle and content are
 * ignored here and left to AdTextView. setKnowMore styles and sizes the button and a translucent
 * overlay shown while it is pressed. setKnowMoreListener sends clicks to the button, or to the
 * background when the button is hidden, so it relies on setKnowMore having run first.
 */
package com.velreria.base.feature.ui.advertisement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.loopj.android.image.WebImageCache;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.ColorUtils;

public class AdImageView extends AdView {

    @BindView(R2.id.bg)
    RoundedImageView bg;
    @BindView(R2.id.ad_tips)
    ImageView adTips;
    @BindView(R2.id.know_more)
    TextView knowMore;
    @BindView(R2.id.know_more_bg)
    View knowMoreBg;

    /**
     * Created per view from its context; both the cache check and background loading read from it.
     */
    private WebImageCache imageCache;

    public AdImageView(Context context) {
        this(context, null);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageCache = new WebImageCache(context);
    }

    @Override
    public boolean isImageCached(String backgroundImageUrl) {
        // True only for a non-empty URL whose bitmap the cache returns.
        return !TextUtils.isEmpty(backgroundImageUrl)
                && imageCache.get(backgroundImageUrl) != null;
    }

    @Override
    public void setAdTips(boolean visibility) {
        if (!visibility) {
            adTips.setVisibility(View.GONE);
        } else {
            adTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBgResource(String backgroundImageUrl, int height) {
        // An empty or uncached URL leaves the background image and its height untouched.
        if (!TextUtils.isEmpty(backgroundImageUrl) && imageCache.get(backgroundImageUrl) != null) {
            bg.getLayoutParams().height = height;
            bg.setImageBitmap(imageCache.get(backgroundImageUrl));
        }
    }

    /**
     * Left empty in this class; AdTextView supplies the text views for title, subtitle and
     * content.
     */
    @Override
    public void setTitle(String title, float fontSize, @ColorInt int color, Typeface typeface) {

    }

    @Override
    public void setSubTitle(String subTitle, float fontSize, @ColorInt int color, Typeface typeface) {

    }

    @Override
    public void setContent(String content, float fontSize, int color, Typeface titleTypeface) {

    }

    @Override
    public void setKnowMore(String content, float fontSize, String fontColor, String bgColor, Typeface typeface) {
        // Empty text hides the button, which makes setKnowMoreListener fall back to the
        // background.
        if (TextUtils.isEmpty(content)) {
            knowMore.setVisibility(GONE);
        } else {
            knowMore.setText(content);
            knowMore.setTextSize(fontSize);

            // Color strings go through Color.parseColor, which throws IllegalArgumentException for
            // a format it cannot read. Empty strings fall back to white text on a blue background.
            int textColor = TextUtils.isEmpty(fontColor) ? Color.parseColor("#ffffff") :
                    Color.parseColor(fontColor);

            knowMore.setTextColor(textColor);
            knowMore.setTypeface(typeface);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The radius is in pixels and is the same for the button and the overlay.
            gradientDrawable.setCornerRadius(4);
            if (TextUtils.isEmpty(bgColor)) {
                gradientDrawable.setColor(Color.parseColor("#347cff"));
            } else {
                gradientDrawable.setColor(Color.parseColor(bgColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                knowMore.setBackground(gradientDrawable);
            } else {
                knowMore.setBackgroundDrawable(gradientDrawable);
            }

            // Measuring with no constraints gives the button's natural size, which is copied to
            // the overlay so the two match exactly.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            knowMore.measure(widthSpec, heightSpec);

            int height = knowMore.getMeasuredHeight();
            int width = knowMore.getMeasuredWidth();

            knowMoreBg.getLayoutParams().width = width;
            knowMoreBg.getLayoutParams().height = height;

            final GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(4);
            // Black passed through ColorUtils.withAlpha with 0.1 gives the pressed shade.
            bgDrawable.setColor(ColorUtils.withAlpha(Color.parseColor("#000000"), .1f));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                knowMoreBg.setBackground(bgDrawable);
            } else {
                knowMoreBg.setBackgroundDrawable(bgDrawable);
            }
            // The overlay starts hidden and takes no focus or clicks, so touches reach the button.
            knowMoreBg.setVisibility(View.GONE);
            knowMoreBg.setFocusable(false);
            knowMoreBg.setClickable(false);
            knowMore.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            knowMoreBg.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                            knowMoreBg.setVisibility(View.GONE);
                            break;
                    }
                    // Returning false leaves the event to the button's own handling, so its click
                    // listener still fires.
                    return false;
                }
            });
        }
    }

    @Override
    public void setKnowMoreListener(OnClickListener listener) {
        // The target is chosen from the button's visibility at call time, so call this after
        // setKnowMore; a later change of visibility does not move the listener.
        if (knowMore.getVisibility() != VISIBLE) {
            bg.setOnClickListener(listener);
        } else {
            knowMore.setOnClickListener(listener);
        }
    }
}
