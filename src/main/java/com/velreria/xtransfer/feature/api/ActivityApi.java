package com.velreria.xtransfer.feature.api;

import e.k;
import e.o.q;

import io.reactivex.j;

/**
 * Most of these calls share the sellCur, buyCur and channel query parameters to identify the
 * currency pair and channel.
 */
public interface ActivityApi {
    @e.o.e_2("/api/client/v4/xtransfer/home/status")
    j<k<String>> getHomeStatus(
            @q("sellCur") String sellCur,
            @q("buyCur") String buyCur,
            @q("channel") String channel);

    @e.o.e_2("/api/client/v4/xtransfer/common/status")
    j<k<String>> getCommonStatus(
            @q("sellCur") String sellCur,
            @q("buyCur") String buyCur,
            @q("channel") String channel,
            @q("outChannel") String outChannel);

    @e.o.e_2("/api/client/v4/xtransfer/order/activity/status")
    j<k<String>> getActivityStatus(
            @q("sellCur") String sellCur,
            @q("buyCur") String buyCur,
            @q("channel") String channel,
            @q("actName") String actName);

    @e.o.e_2("/api/client/v4/xtransfer/user/share")
    j<k<String>> getShareStatus(
            @q("sellCur") String sellCur,
            @q("buyCur") String buyCur,
            @q("channel") String channel);

    /**
     * This path is outside the xtransfer prefix and takes no parameters.
     */
    @e.o.e_2("/api/client/operation/coupon")
    j<k<String>> getCoupon();

}
