/*
 * Sets up EditText fields in place. setup makes a field single-line with a done action and no
 * full-screen extract editor. setHint replaces the hint with a copy spanned at its own text size.
 */
package velreria.base.feature.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Input fields of one line that close the keyboard with "done" and take no full-screen editor.
 */
class EditTextUtils {
    companion object {
        /**
         * Exposes the companion object as a field, so Java callers can reach setup and setHint
         * through EditTextUtils.INSTANCE.
         */
        @JvmField
        val INSTANCE = this

        fun setup(context: Context, editText: EditText) {
            editText.isSingleLine = true
            // The two flags are combined with or, so both apply; assigning only one of them would
            // drop the other.
            editText.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }

        /**
         * Another name for setup with the same arguments.
         */
        fun setupEditText(context: Context, editText: EditText) = setup(context, editText)

        /** The hint in its own size (sp), so an empty field need not use the typed text's size. */
        fun setHint(editText: EditText, hint: String, sizeSp: Int) {
            val text = SpannableString(hint)
            // With the second argument true, the size is scaled by screen density. The span covers
            // the whole hint, and the exclusive flags keep it from spreading to text inserted at
            // its ends.
            text.setSpan(AbsoluteSizeSpan(sizeSp, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editText.hint = text
        }
    }
}
