package com.velreria.account.area;

/**
 * 默认的区号筛选
 */
abstract class DefaultAreaFilter implements CountryAreaManager.AreaFilter {
}
