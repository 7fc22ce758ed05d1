/*
 * One row of the area list: its type picks the header or data layout in the adapter, the letter
 * groups it under the side index, and the area holds the country shown or chosen.
 */
package com.velreria.login.feature.choosearea.areadata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velreria.account.area.CountryInfo;

public class AreaItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Set only in the constructor and never changed, so a row cannot switch between header and
     * data.
     */
    private int type;
    private CountryInfo area;
    private String letter;

    public AreaItem(int type) {
        this.type = type;
    }

    public AreaItem(int type, String letter) {
        this(type);
        this.letter = letter;
    }

    public CountryInfo getArea() {
        return area;
    }

    public String getLetter() {
        return letter;
    }

    public void setArea(CountryInfo area) {
        this.area = area;
    }
}
