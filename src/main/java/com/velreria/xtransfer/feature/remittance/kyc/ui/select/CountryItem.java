/*
 * Holds a country's display name and code, plus a sort key built from the first character of the
 * name. SelectCountryView orders its list by that key.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import common.text.sort.key.SortKeyConverter;

public class CountryItem {
    private String name;
    private String code;
    private String sortKey;

    public CountryItem(String name, String code) {
        this.name = name;
        this.code = code;
        // The name must be non-null and non-empty, because charAt(0) throws otherwise.
        setSortKey(SortKeyConverter.toSortKey(name.charAt(0)));
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
