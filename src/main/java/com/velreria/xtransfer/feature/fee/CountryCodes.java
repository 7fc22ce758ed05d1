/*
 * Provides a static table of the 27 European Union member countries, each row holding the ISO 3166
 * two-letter code at index 0 and the three-letter code at index 1.
 */
package com.velreria.xtransfer.feature.fee;

/**
 * The rows are in no alphabetical order, so a lookup by either code has to scan every row.
 */
public class CountryCodes {
    // 2-char-code, 3-char-code
    public static final String[][] euCountries = {
            {"IT", "ITA"},
            {"BE", "BEL"},
            {"BG", "BGR"},
            {"CZ", "CZE"},
            {"DK", "DNK"},
            {"DE", "DEU"},
            {"EE", "EST"},
            {"IE", "IRL"},
            {"GR", "GRC"},
            {"ES", "ESP"},
            {"FR", "FRA"},
            {"HR", "HRV"},
            {"CY", "CYP"},
            {"LV", "LVA"},
            {"LT", "LTU"},
            {"LU", "LUX"},
            {"HU", "HUN"},
            {"MT", "MLT"},
            {"NL", "NLD"},
            {"AT", "AUT"},
            {"PL", "POL"},
            {"PT", "PRT"},
            {"RO", "ROU"},
            {"SI", "SVN"},
            {"SK", "SVK"},
            {"FI", "FIN"},
            {"SE", "SWE"},
    };

}
