package com.velreria.login.feature.choosearea;

import com.velreria.account.area.CountryInfo;

/**
 * Lets a list report a picked country, flagged as coming from search or not, and ask for search
 * cleanup.
 */
public interface ChooseAreaCallback {

    void onAreaChosen(CountryInfo country, boolean fromSearch);

    void clearSearchQuery();
}
