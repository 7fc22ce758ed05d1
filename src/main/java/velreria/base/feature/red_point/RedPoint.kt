/*
 * Shows a red dot badge whose visibility follows a count; the count itself is never written as
 * text.
 */
package velreria.base.feature.red_point

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.velreria.base.feature.R

class RedPoint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setupView()
    }

    private fun setupView() {
        setBackgroundResource(R.drawable.base_red_point_shape)
        // Hidden until setCount receives a value above zero.
        this.visibility = View.GONE
    }

    fun setCount(count: Int) {
        // Zero and negative counts both hide the view.
        this.visibility = if (count > 0) VISIBLE else GONE
    }
}
