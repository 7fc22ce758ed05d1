/*
 * Forwards every click on the view it is attached to into the given activity's onBackPressed.
 */
package velreria.setting.feature.ui.decimal

import android.content.Intent
import android.view.View

class BackClickListener(intent: Intent, activity: DecimalValueActivity) :
    View.OnClickListener {
    private var activity: DecimalValueActivity = activity
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
