/*
 * Binds the adapter ViewHolder's image and upload views by id, failing if either is missing or has
 * the wrong type, and sets both back to null on unbind. A second unbind throws.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class KycPassportAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private KycPassportAddressAdapter.ViewHolder target;

    @UiThread
    public KycPassportAddressAdapter$ViewHolder_ViewBinding(KycPassportAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'image'", ImageView.class);
        target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KycPassportAddressAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.upload = null;
    }
}
