/*
 * Declares an empty callback type with no methods to implement.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

public interface TransferXCurrencyCallback {
}
