package com.velreria.xtransfer.feature.api;

import e.k;
import e.o.l;
import e.o.m;
import e.o.q;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * Submit and update send the same query parameters and differ only in HTTP verb.
 */
public interface KycApi {

    /**
     * The file content travels in the request body, so the caller builds the RequestBody and sets
     * its media type.
     */
    @m("/api/client/v4/xtransfer/payment/file")
    j<k<String>> uploadPaymentFile(@e.o.a_2 RequestBody body);

    @m("/api/client/v4/kyc")
    j<k<String>> submitKyc(@q("orderno") String orderno,
                           @q("channel") String channel,
                           @q("sellCur") String sellCurrency,
                           @q("buyCur") String buyCurrency,
                           @q("outChannel") String outChannel,
                           @e.o.a_2 RequestBody body);

    /**
     * Same query parameters as submitKyc, sent with the update verb for an existing KYC record.
     */
    @l("/api/client/v4/kyc")
    j<k<String>> updateKyc(@q("orderno") String orderno,
                           @q("channel") String channel,
                           @q("sellCur") String sellCurrency,
                           @q("buyCur") String buyCurrency,
                           @q("outChannel") String outChannel,
                           @e.o.a_2 RequestBody body);

    @e.o.e_2("/api/client/v4/kyc")
    j<k<String>> getKycStatus(@q("country") String country, @q("category") String category);


    @e.o.e_2("/api/client/v4/kyc/aliyun/v2/token")
    j<k<String>> getAliyunToken();

    /**
     * Uses the same verb as updateKyc even though it reads a bubble by channel.
     */
    @l("/api/client/v4/kyc/bubble")
    j<k<String>> getKycBubble(@q("channel") String channel);

}
