/*
 * Holds one price colour scheme and its caption for the selection list.
 */
package velreria.setting.feature.ui.marketdisplaycolor

data class MarketDisplayColor(val additionColor: Int, val additionBgColor: Int, val subtractionColor: Int, val subtractionBgColor: Int, val content: String)
