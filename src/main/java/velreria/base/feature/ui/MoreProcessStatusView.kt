/*
 * Adds one OneProcessStatusView per entry, in the map's insertion order, all drawn in the same
 * colour.
 */
package velreria.base.feature.ui

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velreria.base.feature.R

/**
 * A column of steps (OneProcessStatusView), each shown done or in progress; the last one has no
 * line below it.
 */
class MoreProcessStatusView(context: Context, items: LinkedHashMap<String, Int>) : LinearLayout(context) {

    companion object {
        val STATUS_COMPLETE = 1
        val STATUS_LOADING = 2
    }

    init {
        orientation = VERTICAL
        val color = ContextCompat.getColor(context, R.color.light_info_primary)
        var index = 0
        for ((title, status) in items) {
            val step = OneProcessStatusView(context)
            // Any status other than STATUS_LOADING is drawn as complete. The first argument is
            // false only for the first step.
            if (status == STATUS_LOADING) {
                step.setStatusLoading(index > 0, null, title, color)
            } else {
                step.setSelectComplete(index > 0, null, title, color)
            }
            // With a single entry, that step is also the last and has its line hidden. An empty
            // map adds no steps.
            if (index == items.size - 1) step.hideStatusLine()
            addView(step, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            index++
        }
    }
}
