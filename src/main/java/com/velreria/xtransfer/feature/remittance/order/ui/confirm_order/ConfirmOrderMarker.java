/*
 * Empty marker interface with no members for the confirm-order package.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.confirm_order;

public interface ConfirmOrderMarker {
}
