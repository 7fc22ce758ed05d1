/*
 * Ties a SupportBankRequest to the converter that parses its reply; running the call and invoking
 * the callback are left to RequestExecutor.
 */
package com.velreria.xtransfer.feature.remittance.bank;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

/**
 * Runs a SupportBankRequest and hands the parsed SupportBankResponse to the callback.
 */
public class SupportBankCall extends RequestExecutor {

    public SupportBankCall(SupportBankRequest request, ResponseCallback callback, JsonConverter converter) {
        super(request, callback, converter);
    }
}
