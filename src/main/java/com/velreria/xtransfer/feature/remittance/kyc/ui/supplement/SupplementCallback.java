/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement;

public interface SupplementCallback {
}
