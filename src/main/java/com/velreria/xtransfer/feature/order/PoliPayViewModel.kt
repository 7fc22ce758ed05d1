/*
 * Fetches a payment URL for an order through TransferOmiPayCall and publishes the result in
 * payUrlLiveData. A URL is published on success and an empty string on failure, which
 * PoliPayActivity reads as the error case.
 */
package com.velreria.xtransfer.feature.order

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_omipay.TransferOmiPayRequest
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_omipay.TransferOmiPayResponse
import com.velreria.xtransfer.feature.remittance.order.source.TransferOmiPayCall
import velreria.base.feature.BaseViewModel

class PoliPayViewModel(private val app: Application) : BaseViewModel(app) {

    // Request the pay URL for payment.
    fun requestPayUrl(orderId: String?) {
        // Any earlier call is released and replaced, so the field holds at most one call.
        payUrlRequest?.release()
        payUrlRequest = null

        payUrlRequest = TransferOmiPayCall(TransferOmiPayRequest(app).apply {
            this.orderId = orderId
        }, object : ResponseCallback {
            override fun onSuccess(response: Any) {
                // Throws ClassCastException if the response is not a TransferOmiPayResponse.
                response as TransferOmiPayResponse

                payUrlLiveData.value = response.payURL
            }

            override fun onFailure(errorMsg: String) {
                // An empty string is the failure signal; the error message itself is dropped.
                payUrlLiveData.value = ""
            }
        }, TransferOmiPayResponse())
        payUrlRequest?.execute()
    }
    val payUrlLiveData = MutableLiveData<String>()
    private var payUrlRequest: TransferOmiPayCall? = null
}
