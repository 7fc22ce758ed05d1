/*
 * Turns the app flavour, the feature flag and the home-page setting into an ordered list of hub
 * cards, and finds a card's position in that list. The card types are plain ints shared by
 * loadServices, findPositionByTag and selectorOf, which maps each type to its selector drawable.
 */
package com.velreria.home_page.feature.helper

import android.content.Context
import com.velreria.home_page.feature.R
import com.velreria.home_page.feature.financial_services.FinancialServicesData
import velreria.base.feature.util.AppConfigUtil
import velreria.setting.feature.currency.CurrencySettings

object FinancialServicesHelper {

    /**
     * The cards of the home hub: 4097 converter, 4098 rate market, 4099 remittance, 4100 eTransfer.
     * The XTransfer app offers remittance and eTransfer; xCurrency offers all four, remittance only
     * while it is enabled. The card of the configured home page comes first and is marked selected,
     * so that a click on item 0 opens it.
     */
    fun loadServices(context: Context): MutableList<FinancialServicesData> {
        val types = if (AppConfigUtil.isXTransferApp(context)) arrayListOf(4099, 4100) else arrayListOf(4097, 4098, 4099, 4100)
        if (!AppConfigUtil.isXtransferEnabled(context)) {
            // On an ArrayList<Int>, remove(4099) removes the element 4099, not an index, because
            // Kotlin keeps removeAt for indexes.
            types.remove(4099)
        }
        val homeType = when (CurrencySettings.getHomePageValue(context)) {
            "KEY_SETTING_HOME_PAGE_CALCULATOR" -> 4097
            "KEY_SETTING_HOME_PAGE_REALTIMEATE" -> 4098
            "KEY_SETTING_HOME_PAGE_XTRANSFER" -> 4099
            "KEY_SETTING_HOME_PAGE_ETRANSFER" -> 4100
            else -> 0
        }
        // An unknown setting gives 0, which no list holds, so remove returns false and the order
        // stays as built. For example, the rate-market setting on xCurrency gives 4098, 4097,
        // 4099, 4100.
        if (types.remove(homeType)) {
            types.add(0, homeType)
        }
        // Only the moved card can be marked selected; with no match, every card is unselected.
        return types.mapTo(ArrayList()) { FinancialServicesData(it, selectorOf(it), it == homeType) }
    }

    /**
     * The position of the first card of the given type, or -1 (no card) when none has it.
     */
    fun findPositionByTag(data: List<FinancialServicesData>, tag: Int): Int = data.indexOfFirst { it.type == tag }

    private fun selectorOf(type: Int): Int = when (type) {
        4097 -> R.drawable.home_page_selector_calculator
        4098 -> R.drawable.home_page_selector_realrate
        4099 -> R.drawable.home_page_selector_xtransfer
        else -> R.drawable.home_page_selector_etransfer
    }
}
