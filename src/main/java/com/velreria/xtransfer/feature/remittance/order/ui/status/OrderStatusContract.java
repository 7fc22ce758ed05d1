/*
 * Empty interface that OrderStatusView implements; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

public interface OrderStatusContract {
}
