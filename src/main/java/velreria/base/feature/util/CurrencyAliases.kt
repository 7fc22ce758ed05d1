/*
 * Keeps a fixed table mapping retired currency codes to the codes that replaced them. It is used
 * to test whether a code is retired and to strip retired codes from a list.
 */
package velreria.base.feature.util

/**
 * 货币别名集中配置：旧货币代码 -> 替代的货币代码。
 */
object CurrencyAliases {

    /**
     * A new map is built on every call, so isAlias and removeAliases each create their own copy of
     * the table.
     */
    private fun buildAliasMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["ECS"] = "USD"   //Sucre,
        map["SIT"] = "EUR"   //斯洛文尼亚托拉尔,
        map["VEN"] = "VET"   //旧委内瑞拉玻利瓦尔,
        map["MRO"] = "MRU"   //乌吉亚，被替换为 MRU
        map["LTL"] = "EUR"   //立陶宛立特
        map["STD"] = "STN"   //圣多美多布拉
        map["PEPECASH"] = "BTC"   //虚拟货币
        return map
    }

    fun isAlias(symbol: String): Boolean = buildAliasMap().containsKey(symbol)

    /**
     * 把别名 key 从列表中移除。
     */
    fun removeAliases(list: MutableList<String>?): MutableList<String>? {
        // Removes only the first occurrence of each retired code, and a null list is returned
        // unchanged as null.
        list?.apply { buildAliasMap().keys.forEach { remove(it) } }
        return list
    }
}
