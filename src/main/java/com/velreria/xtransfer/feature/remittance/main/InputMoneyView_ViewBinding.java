/*
 * Binds the InputMoneyView child views to its fields and clears them again. The constructor looks
 * up twelve ids in `source`; `unbind` nulls the same fields and drops the target, so a second call
 * throws.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R;

import velreria.base.feature.ui.DeletePromptView;

public class InputMoneyView_ViewBinding implements Unbinder {
    private InputMoneyView target;

    @UiThread
    public InputMoneyView_ViewBinding(InputMoneyView target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", RelativeLayout.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputText'", AdjustScaleTextView.class);
        target.inputHintText = Utils.findRequiredViewAsType(source, R.id.input_hint, "field 'inputHintText'", AdjustScaleTextView.class);
        target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
        target.symbolLayout = Utils.findRequiredViewAsType(source, R.id.symbol_layout, "field 'symbolLayout'", RelativeLayout.class);
        target.symbolText = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'symbolText'", TextView.class);
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImage'", ImageView.class);
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.popTip = Utils.findRequiredViewAsType(source, R.id.popTip, "field 'popTip'", TextView.class);
        target.deleteView = Utils.findRequiredViewAsType(source, R.id.deleteView, "field 'deleteView'", DeletePromptView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputMoneyView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call fails the null check instead of nulling
        // the fields twice.
        this.target = null;

        target.titleText = null;
        target.inputLayout = null;
        target.inputText = null;
        target.inputHintText = null;
        target.cursor = null;
        target.symbolLayout = null;
        target.symbolText = null;
        target.iconImage = null;
        target.divider1 = null;
        target.divider2 = null;
        target.popTip = null;
        // The delayed hide in `showDeleteHint` checks for this null before touching the prompt.
        target.deleteView = null;
    }
}
