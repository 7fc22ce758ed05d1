/*
 * Holds one service card's type code and whether its badge shows.
 */
package velreria.personal.message.feature

data class FinancialServicesData constructor(
        val type : Int,
        var isOnline : Boolean = false
)
