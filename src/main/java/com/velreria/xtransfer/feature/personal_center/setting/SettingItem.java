/*
 * Plain data holder for one settings row: a label shown as the name and an optional value shown
 * beside it.
 */
package com.velreria.xtransfer.feature.personal_center.setting;

public class SettingItem {

    public String name;
    public String value;

    public SettingItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
