/*
 * Creates this feature's ViewModels from the shared application and throws
 * IllegalArgumentException for any other requested class.
 */
package velreria.personal.message.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import velreria.base.feature.BaseApplication
import velreria.personal.message.feature.version.VersionTermsViewModel

class ViewModelFactory(private val application: BaseApplication) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = with(modelClass) {

        // isAssignableFrom also matches supertypes, so asking for ViewModel itself returns a
        // PersonalMessageViewModel, because the first branch wins.
        val viewModel = when {
            isAssignableFrom(PersonalMessageViewModel::class.java) -> PersonalMessageViewModel(application)
            isAssignableFrom(VersionTermsViewModel::class.java) -> VersionTermsViewModel(application)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        return viewModel as T
    }
}
