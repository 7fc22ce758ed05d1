/*
 * Wraps an inflated settings layout in a popup window that is configured once at construction and
 * then shown just beneath a chosen view using screen coordinates.
 */
package velreria.setting.feature.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velreria.ui.util.DensityUtils;

import velreria.setting.feature.R;

public class LocationCurrencyWindow extends PopupWindow {
    private View contentView;

    public LocationCurrencyWindow(Context context){
        super(context);
        this.initWindow(context);
    }

    private void initWindow(Context context) {
        setAnimationStyle(R.style.popupAlpha);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Inflated with no parent, so the layout's root params are not applied; the window's
        // height wraps this content instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.setting_location_currency_popwindow, null, false);
        setContentView(contentView);
    }

    // Shows the window just below the given view, inset 24dp from the left screen edge.
    public void showNearView(View parent) {
        int[] location = new int[2];
        parent. getLocationOnScreen(location);
        // With NO_GRAVITY the offsets are absolute screen coordinates, so a parent at y=300 with
        // height 120 puts the window's top at 420.
        showAtLocation(parent, Gravity.NO_GRAVITY,
                DensityUtils.dpToPx(parent.getContext(), 24.0F),
                location[1] + parent.getHeight());
    }
}
