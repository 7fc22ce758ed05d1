package com.velreria.appconfig.api;

import e.k;
import e.o.e_2;
import e.o.q;

public interface ConfigApi {
    @e_2("/api/client/v4/config")
    io.reactivex.j<k<String>> fetchConfigV4(@q("upgrade") String vStr);

    /**
     * Takes no query parameters, unlike the v4 endpoint above.
     */
    @e_2("/api/client/v3/config")
    io.reactivex.j<k<String>> fetchConfigV3();
}
