package com.velreria.xtransfer.feature.remittance.account.detail;

import com.velreria.account.entity.account.Account;

public interface AccountDetailListener {

    boolean canSubmit();

    /**
     * The flags go to the host unchanged; none of them is interpreted here.
     */
    void onSubmit(String firstName, String lastName, boolean canBeEmpty, Account info, boolean isTaobao, boolean isClickTao, boolean isModifyAlipay, boolean isModifyZhi);

}
