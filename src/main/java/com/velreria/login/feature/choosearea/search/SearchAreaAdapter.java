/*
 * Binds each CountryInfo into a search-result row, filling its text from the current language.
 */
package com.velreria.login.feature.choosearea.search;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.analytics.LanguageUtil;
import com.velreria.login.feature.R;

import java.util.List;

import velreria.base.feature.BaseRecyclerViewAdapter;
import velreria.base.feature.AppManager;

public class SearchAreaAdapter extends BaseRecyclerViewAdapter<CountryInfo> {

    /**
     * Overwritten on every bind, so it only holds the language of the last row bound.
     */
    private String locale = "";

    public SearchAreaAdapter(int layoutId, RecyclerView recyclerView, List<CountryInfo> areaChildren) {
        super(layoutId, recyclerView, areaChildren);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryInfo countryInfo) {

        locale = LanguageUtil.getCurrentLanguage(getContext());

        String countryName = countryInfo.getDisplayName(locale);

        // The name cell shows getCurrencyName with the app display setting, not the display name
        // read above.
        helper.setText(R.id.name, countryInfo.getCurrencyName(locale, AppManager.getInstance().applicationData.getDisplaySetting()))
                .setText(R.id.area, countryInfo.getAreaCode());

        // setGone(id, false) shows the location marker only when the display name equals "local";
        // every other row hides it.
        if (countryName.equals("local")) {
            helper.setGone(R.id.location, false);
        } else {
            helper.setGone(R.id.location, true);
        }

        // The selected marker is hidden on every row of the search list.
        helper.setGone(R.id.selected, true);

    }
}
