/*
 * Builds HomePageViewModel with the application passed in, which the argument-free default factory
 * cannot do.
 */
package com.velreria.home_page.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import velreria.base.feature.BaseApplication

class ViewModelFactory(private val application: BaseApplication) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Builds only the home page's view model and throws for any other class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // then receives a HomePageViewModel.
        if (modelClass.isAssignableFrom(HomePageViewModel::class.java)) {
            return HomePageViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
