/*
 * Marker interface implemented by TransferKuBaoView; it declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao;

public interface TransferKuBaoViewContract {
}
