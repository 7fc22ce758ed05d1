/*
 * Fills GuideView's four bound fields from the view hierarchy at construction and clears them in
 * unbind. findRequiredViewAsType looks up each id under source and casts the result, failing if
 * the view is absent or of another type. The quoted field name is what that failure reports.
 * unbind may run only once: the stored target is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.velreria.base.feature.ui.guid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.R;

public class GuideView_ViewBinding implements Unbinder {
    private GuideView target;

    @UiThread
    public GuideView_ViewBinding(GuideView target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.pointContainerLl = Utils.findRequiredViewAsType(source, R.id.pointContainerLl, "field 'pointContainerLl'", LinearLayout.class);
        target.oneTv = Utils.findRequiredViewAsType(source, R.id.oneTv, "field 'oneTv'", TextView.class);
        target.skipTv = Utils.findRequiredViewAsType(source, R.id.skipTv, "field 'skipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pointContainerLl = null;
        target.oneTv = null;
        target.skipTv = null;
    }
}
