package com.velreria.account.api;

import e.k;
import e.o.e_2;
import e.o.q;

import io.reactivex.j;

/**
 * Bank lookup endpoint. It takes account, ID number, phone and name as query parameters.
 */
public interface BankInfoApi {
    /**
     * 获取银行信息
     */
    @e_2("/api/client/v4/xtransfer/bank/info")
    j<k<String>> queryBankInfo(@q("account") String account,
                               @q("ICNo") String icno,
                               @q("phone") String phone,
                               @q("name") String name);
}
