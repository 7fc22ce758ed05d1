/*
 * One-method callback for reporting that a credit card was detected.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

public interface CreditCardCallback {
    void onCreditCardDetected();
}
