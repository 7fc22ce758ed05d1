/*
 * Declares the two submissions of uploaded document data: one keyed by order and payment ids, one
 * attached to an Account.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement;

import com.velreria.account.entity.account.Account;

import java.util.LinkedHashMap;

public interface IdentitySubmitter {

    void submitIdentity(String orderId, String paymentId, LinkedHashMap<String, String> data);

    void submitAccount(Account account, LinkedHashMap<String, String> data);
}
