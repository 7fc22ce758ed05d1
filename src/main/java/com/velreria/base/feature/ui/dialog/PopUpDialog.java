/*
 * Base for the app's popup dialogs. It applies the common dialog theme. On create it gives the
 * window the shared background, a 6 dp elevation on API 22 and later, centred gravity, and a width
 * of 90% of the default display with wrapped height.
 */
package com.velreria.base.feature.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.ui.util.DensityUtils;

public abstract class PopUpDialog extends Dialog {

    public PopUpDialog(@NonNull Context context) {
        super(context, R.style.base_common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕宽度
        int width = m.getDefaultDisplay().getWidth();
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.base_shape_dialog);
        if (Build.VERSION.SDK_INT >= 22) {
            window.setElevation(DensityUtils.dp2px(getContext(), 6.0F));
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px display gives (int) 972.0 = 972 px.
        lp.width = (int) (width * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
