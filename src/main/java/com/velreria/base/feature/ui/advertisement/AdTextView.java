/*
 * Extends the image ad with title, subtitle and content text views, bound by
 * AdTextView_ViewBinding, and fills in the three setters its parent leaves empty. Each setter
 * hides its view when the text is empty and otherwise applies the text, size, color and typeface.
 * Background, tips and button behaviour come unchanged from AdImageView.
 */
package com.velreria.base.feature.ui.advertisement;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.velreria.base.feature.R2;

public class AdTextView extends AdImageView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.sub_title)
    TextView subTitle;
    @BindView(R2.id.content)
    TextView content;

    public AdTextView(Context context) {
        this(context, null);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only delegates, so background loading works as in AdImageView.
     */
    @Override
    public void setBgResource(String backgroundImageUrl, int height) {
        super.setBgResource(backgroundImageUrl, height);
    }

    @Override
    public void setTitle(String titleText, float fontSize, @ColorInt int color, Typeface typeface) {
        if (TextUtils.isEmpty(titleText)) {
            // GONE also frees the view's space in the layout; nothing here makes the view visible
            // again for later text.
            title.setVisibility(GONE);
        } else {
            title.setText(titleText);
            // TextView.setTextSize(float) takes scaled pixels, so fontSize is in sp.
            title.setTextSize(fontSize);
            title.setTextColor(color);
            title.setTypeface(typeface);
        }
    }

    @Override
    public void setSubTitle(String content, float fontSize, @ColorInt int color, Typeface typeface) {
        if (TextUtils.isEmpty(content)) {
            subTitle.setVisibility(GONE);
        } else {
            subTitle.setText(content);
            subTitle.setTextSize(fontSize);
            subTitle.setTextColor(color);
            subTitle.setTypeface(typeface);
        }
    }

    @Override
    public void setContent(String content, float fontSize, int color, Typeface titleTypeface) {
        if (TextUtils.isEmpty(content)) {
            this.content.setVisibility(GONE);
        } else {
            this.content.setText(content);
            this.content.setTextSize(fontSize);
            this.content.setTextColor(color);
            this.content.setTypeface(titleTypeface);
        }
    }
}
