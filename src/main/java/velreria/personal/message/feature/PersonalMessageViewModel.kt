/*
 * Screen ViewModel for this feature, adding nothing to BaseViewModel.
 */
package velreria.personal.message.feature

import android.app.Application
import velreria.base.feature.BaseViewModel

class PersonalMessageViewModel(app: Application) : BaseViewModel(app)
