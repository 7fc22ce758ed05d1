/*
 * Plain holder for what the drawer header and menu show, consumed by DrawerView.setData.
 */
package com.velreria.base.feature.drawer;

import java.util.ArrayList;

public class DrawerData {

    public String name;
    public String phone;
    public int iconRes;
    public String iconUrl;
    public ArrayList<DrawerItem> menuItems = new ArrayList<>();
    public boolean explorerVisible = false;
}
