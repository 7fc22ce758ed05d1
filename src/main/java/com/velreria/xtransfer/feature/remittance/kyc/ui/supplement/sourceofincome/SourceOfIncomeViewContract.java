package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

/**
 * Marker interface with no methods.
 */
public interface SourceOfIncomeViewContract {
}
