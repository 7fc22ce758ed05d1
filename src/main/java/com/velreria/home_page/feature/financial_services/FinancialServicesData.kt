/*
 * Holds one service tile: its type code, the drawable used as its selector, and a selection flag
 * that starts as false.
 */
package com.velreria.home_page.feature.financial_services

data class FinancialServicesData(var type: Int, var selectorId: Int, var isSelect: Boolean = false)
