/*
 * Fetches red dot counts for one registered listener and keeps at most one request in flight,
 * since each new request cancels and releases the previous one. A successful result is saved in
 * RedPointStore before the listener sees it.
 */
package velreria.base.feature.red_point

import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback
import velreria.base.feature.red_point.entity.NotifyNumRequest
import velreria.base.feature.red_point.entity.RedPointResponse
import velreria.base.feature.red_point.entity.RedPointStore

class RedPointManager {
    private var listener: ((RedPointResponse) -> Unit)? = null
    private var request: RedPointCall? = null

    fun setUpdateRedPoint(updateRedPoint: (RedPointResponse) -> Unit) {
        listener = updateRedPoint
    }

    fun requestRedPoint(isEnable: Boolean, headers: HashMap<String, String>) {
        // When disabled, no request is made and the listener gets a freshly constructed
        // RedPointResponse instead.
        if (!isEnable) {
            listener?.invoke(RedPointResponse())
            return
        }
        cancelRequest()
        request =
                RedPointCall(NotifyNumRequest().also {
                    it.url = ApiConfig.getExplorerUrl()
                    it.headers = headers
                }, object : ResponseCallback {
                    override fun onSuccess(result: Any) {
                        // The result is cast to RedPointResponse, the same type passed in as the
                        // converter.
                        val response = result as RedPointResponse
                        RedPointStore.instance.setResponse(response)
                        listener?.invoke(response)
                    }

                    // Failures are dropped: the listener is not called and the store keeps its
                    // previous response.
                    override fun onFailure(msg: String) {
                    }
                }, RedPointResponse())
        request?.execute()
    }

    private fun cancelRequest() {
        if (request == null) return
        // Cancel comes before release, and the field is then cleared so a second call returns
        // early.
        request?.cancel()
        request?.release()
        request = null
    }

    fun reset() {
        cancelRequest()
        listener = null
    }
}
