package com.velreria.account.api;

import e.k;
import e.o.e_2;
import e.o.l;
import e.o.m;
import e.o.p;
import e.o.q;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * OAuth endpoints. The {platform} path segment is filled in from the platform argument.
 */
public interface OAuthApi {

    /**
     * Passes the three geetest verification values as query parameters alongside the body.
     */
    @l("/api/oauth/{platform}/code")
    j<k<String>> verifyGeetestAndSendCode(@p("platform") String platform,
                                          @q("geetest_challenge") String geetest_challenge,
                                          @q("geetest_seccode") String geetest_seccode,
                                          @q("geetest_validate") String geetest_validate,
                                          @e.o.a_2 RequestBody body);

    @l("/api/oauth/{platform}/login/callback")
    j<k<String>> loginCallback(@p("platform") String platformId,
                              @e.o.a_2 RequestBody requestBody);

    @l("/api/oauth/update/phone")
    j<k<String>> updatePhone(@e.o.a_2 RequestBody requestBody);

    @l("/api/oauth/{platform}/login/bind")
    j<k<String>> bindLogin(@p("platform") String platformId,
                           @e.o.a_2 RequestBody requestBody);

    @l("/api/oauth/{platform}/bind/callback")
    j<k<String>> bindCallback(@p("platform") String platformId,
                              @e.o.a_2 RequestBody requestBody);

    @l("/api/oauth/{platform}/unbind/callback")
    j<k<String>> unbindCallback(@p("platform") String platformId,
                                @e.o.a_2 RequestBody requestBody);

    /**
     * This is the only call here under the v3 auth path.
     */
    @m("/api/client/v3/auth/logout")
    j<k<String>> logout();

    @e_2("/api/client/v3/unique/device")
    j<k<String>> getUniqueDeviceId();

    /**
     * 获取极验的配置
     */
    @e_2("/api/client/geetest/a1")
    j<k<String>> getGeetestConfig();
}
