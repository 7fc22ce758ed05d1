package com.velreria.xtransfer.feature.api;

import e.k;
import e.o.q;

import io.reactivex.j;

/**
 * Each endpoint returns the raw response body as a String wrapped in an RxJava stream, so callers
 * parse the JSON themselves.
 */
public interface SupportBankApi {

    /**
     * outChannel narrows the bank list to one payout channel.
     */
    @e.o.e_2("/api/client/v4/xtransfer/support/bank")
    j<k<String>> getSupportBanks(@q("outChannel") String outChannel);
}
