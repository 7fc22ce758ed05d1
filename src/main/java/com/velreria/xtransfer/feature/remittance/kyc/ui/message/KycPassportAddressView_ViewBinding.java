/*
 * Binds KycPassportAddressView's six annotated child views, using the Butter Knife runtime. The
 * constructor finds each view in source by id and assigns it to the matching field on the target.
 * unbind clears those fields and the stored target.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycPassportAddressView_ViewBinding implements Unbinder {
    private KycPassportAddressView target;

    @UiThread
    public KycPassportAddressView_ViewBinding(KycPassportAddressView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or of another type, and the
        // description string names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
        target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
        target.uploadAddressPrompt = Utils.findRequiredViewAsType(source, R.id.upload_address_prompt, "field 'uploadAddressPrompt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycPassportAddressView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so this binding no longer holds the
        // view.
        this.target = null;

        target.titleView = null;
        target.imageList = null;
        target.confirmLayout = null;
        target.confirm = null;
        target.loading = null;
        target.uploadAddressPrompt = null;
    }
}
