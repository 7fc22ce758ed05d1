package com.velreria.account.api;

import e.k;
import e.o.l;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * User profile endpoints. Their responses are parsed by the matching response types.
 */
public interface UserApi {

    @l("/api/oauth/user")
    j<k<String>> fetchUser(@e.o.a_2 RequestBody requestBody);

    @l("/api/oauth/update/name")
    j<k<String>> updateName(@e.o.a_2 RequestBody requestBody);
}
