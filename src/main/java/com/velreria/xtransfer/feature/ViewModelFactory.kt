/*
 * Builds the three feature view models, each given the shared BaseApplication, and rejects any
 * other requested class with IllegalArgumentException.
 */
package com.velreria.xtransfer.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velreria.xtransfer.feature.edu.ETransferViewModel
import com.velreria.xtransfer.feature.order.PoliPayViewModel
import com.velreria.xtransfer.feature.xremit.XRemitViewModel
import velreria.base.feature.BaseApplication

/**
 * ViewModel 工厂
 */
class ViewModelFactory(private val application: BaseApplication) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a supertype of a listed class, and the checks run in
        // order, so asking for ViewModel itself returns an ETransferViewModel.
        return when {
            modelClass.isAssignableFrom(ETransferViewModel::class.java) ->
                ETransferViewModel(application) as T
            modelClass.isAssignableFrom(XRemitViewModel::class.java) ->
                XRemitViewModel(application) as T
            modelClass.isAssignableFrom(PoliPayViewModel::class.java) ->
                PoliPayViewModel(application) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
