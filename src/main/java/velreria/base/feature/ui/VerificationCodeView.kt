/*
 * Lays a transparent EditText with no cursor over a row of six equal-width boxes, so taps reach
 * the field while the digits appear only in the boxes. A TextWatcher copies the field's text into
 * the boxes after every change and then notifies the listener.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velreria.ui.util.DensityUtils

/**
 * Six boxes for an SMS code, typed into one hidden field: each change is reported, and the full
 * code once its last digit is in.
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    interface OnCodeFinishListener {
        fun onTextChange(view: View, content: String)
        fun onComplete(view: View, content: String)
    }

    private val length = 6
    private val boxes = ArrayList<TextView>()
    private val editText = EditText(context)
    private var listener: OnCodeFinishListener? = null

    init {
        val row = LinearLayout(context)
        for (i in 0 until length) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.textSize = 24f
            val params = LinearLayout.LayoutParams(0, DensityUtils.dp2px(context, 48f), 1f)
            // Every box except the last gets an 8dp end margin. With width 0 and weight 1, the
            // boxes share the remaining width equally.
            params.marginEnd = if (i < length - 1) DensityUtils.dp2px(context, 8f) else 0
            row.addView(box, params)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter caps the field at six characters, one for each box.
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        editText.setTextColor(Color.TRANSPARENT)
        editText.background = null
        editText.isCursorVisible = false
        // The field is added after the row, so it lies on top and receives the touches.
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                // Every box is rewritten on each change, so boxes past the current length are
                // cleared after a deletion. For example, "123" fills the first three boxes and
                // empties the rest.
                for (i in 0 until length) {
                    boxes[i].text = if (i < code.length) code.substring(i, i + 1) else ""
                }
                listener?.onTextChange(this@VerificationCodeView, code)
                // onComplete fires whenever the text reaches six characters, including each time
                // it gets back there after an edit.
                if (code.length == length) listener?.onComplete(this@VerificationCodeView, code)
            }
        })
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener) {
        this.listener = listener
    }

    fun requestInputFocus() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so that SHOW_IMPLICIT has a focused field to open the keyboard
        // for.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setEmpty() {
        // Clearing the field runs the watcher, so the boxes empty and onTextChange reports an
        // empty code.
        editText.setText("")
    }
}
