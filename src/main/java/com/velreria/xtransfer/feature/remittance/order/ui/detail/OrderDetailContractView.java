/*
 * Empty interface that OrderDetailView implements; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.detail;

public interface OrderDetailContractView {
}
