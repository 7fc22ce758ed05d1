/*
 * Declares the two calls the payment view makes on its presenter: asking for a verification code
 * for an order and account, and submitting the entered code for that order.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao;

import com.velreria.account.entity.account.Account;

public interface TransferKuBaoPresenter {

    //发送验证码
    void requestCode(String orderNo, Account account);

    //提交验证码
    void submitCode(String orderNo, String code);
}
