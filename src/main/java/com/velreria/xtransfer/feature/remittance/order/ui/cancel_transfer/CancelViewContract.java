package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

/**
 * Implemented by the view that cancels a transfer.
 */
public interface CancelViewContract {
}
