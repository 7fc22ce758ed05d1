/*
 * Builds OkHttp request bodies with a UTF-8 JSON media type from JSON text.
 */
package com.velreria.push.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {

    /**
     * Wraps a JSON string as a request body.
     */
    public static RequestBody createBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
