/*
 * Empty marker interface that declares no methods.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

public interface CancelMarker{
}
