/*
 * Holds one order-type row's title, which also identifies the row on click.
 */
package com.velreria.xtransfer.feature.remittance.order.ordertype

data class OrderTypeBean(var titleText: String = "")
