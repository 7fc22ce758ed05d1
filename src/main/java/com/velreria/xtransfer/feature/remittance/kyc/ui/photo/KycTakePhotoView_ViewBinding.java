/*
 * Attaches a KycTakePhotoView to its layout. The constructor looks up the required FrameLayout
 * with id view_content and stores it in the view's content field, and unbind clears that field
 * again.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class KycTakePhotoView_ViewBinding implements Unbinder {
    private KycTakePhotoView target;

    @UiThread
    public KycTakePhotoView_ViewBinding(KycTakePhotoView target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycTakePhotoView target = this.target;
        // A second unbind call fails here, because the first call already set the target reference
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
