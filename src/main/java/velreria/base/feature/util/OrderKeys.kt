package velreria.base.feature.util

/**
 * Extras of the order screen: which order it opens and whether it may be changed.
 */
object OrderKeys {
    const val orderIdKey = "ORDERID"
    const val modifyKey = "IS_MODIFY"
}
