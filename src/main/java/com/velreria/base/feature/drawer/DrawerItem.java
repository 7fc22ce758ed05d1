/*
 * One drawer menu entry: an id, an icon resource, a title and a checked flag that DrawerAdapter
 * shows as a red dot.
 */
package com.velreria.base.feature.drawer;

import androidx.annotation.DrawableRes;

public class DrawerItem {

    private int id;
    private int iconRes;
    private boolean checked;
    private String title;

    /**
     * checked starts false. DrawerView sets it while refreshing the order entry, matching id
     * against DrawerMenuId ordinals.
     */
    public DrawerItem(int id, @DrawableRes int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
