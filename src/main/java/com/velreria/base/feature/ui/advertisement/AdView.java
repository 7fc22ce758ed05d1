/*
 * Abstract contract for ad views built on BaseView. Subclasses decide how the image, tips, title,
 * subtitle, content and action button are shown, and a caller can ask whether an image is already
 * cached before setting it as the background. The shorter constructors chain to the three-argument
 * one with null attributes and a zero default style.
 */
package com.velreria.base.feature.ui.advertisement;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.velreria.base.feature.BaseView;

public abstract class AdView extends BaseView {
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isImageCached(String image);

    public abstract void setAdTips(boolean visibility);

    public abstract void setBgResource(String backgroundImage, int height);

    public abstract void setTitle(String title, float fontSize, @ColorInt int color, Typeface typeface);

    public abstract void setSubTitle(String subTitle, float fontSize, @ColorInt int color, Typeface typeface);

    public abstract void setContent(String content, float fontSize, @ColorInt int color, Typeface typeface);

    public abstract void setKnowMore(String content, float itemSize, String fontColor, String bgColor, Typeface typeface);

    public abstract void setKnowMoreListener(View.OnClickListener listener);
}
