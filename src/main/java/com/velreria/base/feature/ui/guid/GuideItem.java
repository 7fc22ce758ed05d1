/*
 * Immutable holder for one guide page: the three final fields are set once in the constructor and
 * exposed only through getters, and imageRes is a drawable resource id rather than an image.
 */
package com.velreria.base.feature.ui.guid;

import androidx.annotation.DrawableRes;

/**
 * One page of the guide: a title, a body text and a picture.
 */
public class GuideItem {
    private final String title;
    private final String content;
    private final int imageRes;

    public GuideItem(String title, String content, @DrawableRes int imageRes) {
        this.title = title;
        this.content = content;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getImageRes() {
        return imageRes;
    }
}
