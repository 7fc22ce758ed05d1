package com.velreria.home_page.feature

import android.app.Application
import velreria.base.feature.BaseViewModel

/**
 * Adds nothing to BaseViewModel; it only gives the home page a typed model.
 */
class HomePageViewModel(app: Application) : BaseViewModel(app)
