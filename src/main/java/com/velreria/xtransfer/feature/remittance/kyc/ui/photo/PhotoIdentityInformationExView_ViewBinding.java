/*
 * Attaches a PhotoIdentityInformationExView to its layout. The constructor looks up eight required
 * child views by id, checks their types and stores them in the view's fields. unbind nulls every
 * one of those fields and can run only once.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class PhotoIdentityInformationExView_ViewBinding implements Unbinder {
    private PhotoIdentityInformationExView target;

    @UiThread
    public PhotoIdentityInformationExView_ViewBinding(PhotoIdentityInformationExView target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view type fails at bind time with the
        // quoted field name in the message, instead of surfacing later as a null field.
        target.content = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content'", LinearLayout.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.photoBox = Utils.findRequiredViewAsType(source, R.id.photo_box, "field 'photoBox'", PhotoBoxView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.contentSubtitle = Utils.findRequiredViewAsType(source, R.id.content_subtitle, "field 'contentSubtitle'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoIdentityInformationExView target = this.target;
        // The target is cleared before the fields, so a second call throws instead of touching a
        // view that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.statusBar = null;
        target.titleView = null;
        target.photoBox = null;
        target.contentTitle = null;
        target.contentSubtitle = null;
        target.note = null;
        target.confirm = null;
    }
}
