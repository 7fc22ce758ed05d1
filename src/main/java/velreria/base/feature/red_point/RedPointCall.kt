/*
 * Declares the request executor type for red dot count requests; it adds nothing to
 * RequestExecutor and only passes its request, callback and converter on.
 */
package velreria.base.feature.red_point

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor
import com.velreria.networktool.retrofit2_rxjava2.RequestSource
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback

class RedPointCall(
    request: RequestSource,
    callback: ResponseCallback,
    converter: JsonConverter<*>
) : RequestExecutor(request, callback, converter)
