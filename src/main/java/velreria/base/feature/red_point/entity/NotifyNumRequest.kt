/*
 * Makes a call with no body through OrderApi.getOrderNotifyCount, built from the url and headers
 * the request holds, and hands back the raw string response for the caller to read the counts
 * from.
 */
package velreria.base.feature.red_point.entity

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient
import com.velreria.xtransfer.feature.api.OrderApi
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.Response

/**
 * Asks for the numbers of orders with news (the red points on the order entries).
 */
class NotifyNumRequest : BaseRequest() {

    override fun buildBody(): JSONObject? = null

    override fun execute(): Observable<Response<String>> {
        return RetrofitClient(url, headers).createService(OrderApi::class.java).getOrderNotifyCount()
    }
}
