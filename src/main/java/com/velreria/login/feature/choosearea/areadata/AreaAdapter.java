/*
 * Binds the area picker rows in a two-type list: header rows show a letter or, for the star
 * letter, the popular-areas title, and data rows show a name, an area code and a location marker.
 * Each item's type picks the row layout registered in initItems.
 */
package com.velreria.login.feature.choosearea.areadata;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.login.feature.R;

import java.util.List;

import velreria.base.feature.BaseHeaderAdapter;
import velreria.base.feature.AppManager;

public class AreaAdapter extends BaseHeaderAdapter<AreaItem> {

    private String language = "";

    public AreaAdapter(List<AreaItem> data) {
        super(data);
    }

    @Override
    protected void initItems() {
        // Both item types produced by the presenter's index builder are registered here; a new
        // item type needs its own entry.
        addItemType(AreaItem.TYPE_HEADER, R.layout.login_area_item_header);
        addItemType(AreaItem.TYPE_DATA, R.layout.login_area_item_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaItem item) {
        // Read on every bind, so rows bound after a language change use the new language.
        language = LanguageUtil.getCurrentLanguage(getContext());
        // Computed for both row types, so header items also need an area set, which the index
        // builder does.
        String flagCountryName = item.getArea().getDisplayName(language);
        switch (helper.getItemViewType()) {
            case AreaItem.TYPE_HEADER:
                if (TextUtils.equals(item.getLetter(), "★")) {
                    helper.setText(R.id.headTv, R.string.xc_login_popular_areas);
                } else {
                    helper.setText(R.id.headTv, item.getLetter());
                }
                break;
            case AreaItem.TYPE_DATA:
                String areaName = item.getArea().getCurrencyName(language,
                        AppManager.getInstance().applicationData.getCurrencyCode());
                helper.setText(R.id.name, areaName)
                        .setText(R.id.area, item.getArea().getAreaCode());
                // The location marker is shown only for the entry whose display name is "local",
                // the one the presenter tags as the last located country; setGone(false) shows it.
                if (flagCountryName.equals("local")) {
                    helper.setGone(R.id.location, false);
                } else {
                    helper.setGone(R.id.location, true);
                }
                helper.setGone(R.id.selected, true);
                break;
        }
    }
}
