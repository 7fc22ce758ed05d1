/*
 * A popup dialog that is made non-cancelable right after construction, so only code can close it.
 */
package com.velreria.xtransfer.feature.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velreria.base.feature.ui.dialog.PopUpDialog;

public class DateDialog extends PopUpDialog {
    public DateDialog(@NonNull Context context) {
        super(context);
        this.setCancelable(false);
    }
}
