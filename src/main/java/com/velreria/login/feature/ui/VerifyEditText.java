/*
 * Extends the AppCompat edit text so that a registered PasteListener is told whenever the paste
 * item of the text context menu is chosen. The paste itself still goes through the normal
 * handling.
 */
package com.velreria.login.feature.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyEditText extends AppCompatEditText {
    private PasteListener listener;

    public VerifyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the paste menu action is reported, and only when a listener is set.
        if (id == android.R.id.paste && listener != null) {
            listener.onPaste();
        }
        // The listener runs before the paste is applied, so at that moment the field still holds
        // its old text.
        return super.onTextContextMenuItem(id);
    }

    public void setListener(PasteListener listener) {
        this.listener = listener;
    }

    /**
     * Callback with no arguments; the pasted text is not passed along.
     */
    public interface PasteListener {
        public void onPaste();
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
