/*
 * Mutable data holder for one entry in the category popup list. The adapter reads the name, icon
 * and selected flag when it draws a row.
 */
package com.velreria.base.feature.ui.popup;

import android.graphics.drawable.Drawable;

public class CategoryOption {
    private String code;
    /**
     * Drawn as the row's flag image. When it is null, the image is hidden.
     */
    private Drawable icon;
    private boolean enabled;
    private String name;
    /**
     * Marks the single checked option. The popup's click handler clears it on every option and
     * then sets it on the clicked one.
     */
    private boolean selected;
    // A second text of the option (its key or a subtitle) and its kind.
    private String title;
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
