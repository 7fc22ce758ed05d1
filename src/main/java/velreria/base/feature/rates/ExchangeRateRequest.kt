/*
 * Makes a GET with no body to the rates path on the main API address. Each execute builds a fresh
 * Retrofit service from the request's url and headers and emits the raw string response, leaving
 * the JSON to the subscriber.
 */
package velreria.base.feature.rates

import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.GET

/**
 * Fetches every currency's price against the base currency:
 * {"meta":{"base-cur":...},"resources":[{name, symbol, price, ts}, ...]}.
 */
class ExchangeRateRequest : BaseRequest() {

    interface RateApi {
        /**
         * The leading slash makes Retrofit resolve the path against the host alone, dropping any
         * path the base URL carries.
         */
        @GET("/api/client/v4/rates")
        fun getRates(): Observable<Response<String>>
    }

    init {
        url = ApiConfig.getMainApiUrl()
    }

    override fun buildBody(): JSONObject? = null

    override fun execute(): Observable<Response<String>> {
        return RetrofitClient(url, headers).createService(RateApi::class.java).getRates()
    }
}
