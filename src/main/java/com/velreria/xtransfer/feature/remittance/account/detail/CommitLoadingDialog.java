/*
 * Shows a loading layout that stays open when touched outside, and passes back presses to an
 * optional BackPressListener after the dialog's default back handling. The layout is inflated and
 * set in the constructor, so it is in place before onCreate runs.
 */
package com.velreria.xtransfer.feature.remittance.account.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.dialog.PopUpDialog;
import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;

public class CommitLoadingDialog extends PopUpDialog {

    public void onConfirm() {

    }

    private BackPressListener backListener;

    public CommitLoadingDialog(@NonNull Context context, BackPressListener backPressListener) {
        super(context);

        // May be null; onBackPressed checks it before use.
        this.backListener = backPressListener;

        View root = LayoutInflater.from(getContext()).inflate(R.layout.xtransfer_dialog_commit, null);
        TextView text = root.findViewById(R.id.loading_text);
        text.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the listener is told.
        super.onBackPressed();

        if (this.backListener != null) {
            backListener.onBack();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Fixes the window height at 56 dp, converted to pixels for the current screen
            // density.
            window.getAttributes().height = DensityUtils.dp2px(getContext(), 56);
        }
    }

    public interface BackPressListener {
        void onBack();
    }
}
