/*
 * Contract the presenter uses to tell its view that a request failed or an account was submitted.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo;

import com.velreria.account.entity.account.Account;

public interface BankInfoCallback {
    void onRequestFailed();
    void onAccountSubmitted(Account account);
}
