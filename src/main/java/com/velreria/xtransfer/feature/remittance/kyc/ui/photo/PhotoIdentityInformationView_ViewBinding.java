/*
 * Attaches a PhotoIdentityInformationView to its layout. Sixteen required child views are looked
 * up by id, type-checked and stored in the view's fields; among them are the camera preview, photo
 * box, preview image, oval overlay, loading layout, Lottie focus animation, prompt flow layout and
 * stroke text view. unbind clears the target reference and then nulls all sixteen fields.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velreria.camera.CameraView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import velreria.base.feature.ui.FlowTabLayout;
import velreria.base.feature.ui.StrokeTextView;

public class PhotoIdentityInformationView_ViewBinding implements Unbinder {
    private PhotoIdentityInformationView target;

    @UiThread
    public PhotoIdentityInformationView_ViewBinding(PhotoIdentityInformationView target, View source) {
        this.target = target;

        // Each lookup fails at once with the quoted field name if the id is absent or the view has
        // another type, so the layout must contain all sixteen ids.
        target.content = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content'", LinearLayout.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
        target.photoBox = Utils.findRequiredViewAsType(source, R.id.photo_box, "field 'photoBox'", PhotoBoxView.class);
        // The camera field expects the CameraView type; any other view under this id fails the
        // type check.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.preImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'preImage'", ImageView.class);
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
        target.contentSubtitle = Utils.findRequiredViewAsType(source, R.id.content_subtitle, "field 'contentSubtitle'", TextView.class);
        target.ovalLayout = Utils.findRequiredViewAsType(source, R.id.oval_layout, "field 'ovalLayout'", FrameLayout.class);
        target.inneroval = Utils.findRequiredViewAsType(source, R.id.inneroval, "field 'inneroval'", ImageView.class);
        target.rePhoto = Utils.findRequiredViewAsType(source, R.id.re_photo, "field 'rePhoto'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focusView'", LottieAnimationView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'flowLayout'", FlowTabLayout.class);
        // The stroke text view is bound under the kyc_certification id, which does not match its
        // field name.
        target.hollowTextView = Utils.findRequiredViewAsType(source, R.id.kyc_certification, "field 'hollowTextView'", StrokeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoIdentityInformationView target = this.target;
        // Calling unbind a second time throws, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the page's references to its child views once binding ends.
        target.content = null;
        target.statusBar = null;
        target.titleView = null;
        target.photoBox = null;
        target.camera = null;
        target.preImage = null;
        target.contentTitle = null;
        target.contentSubtitle = null;
        target.ovalLayout = null;
        target.inneroval = null;
        target.rePhoto = null;
        target.confirm = null;
        target.loadingLayout = null;
        target.focusView = null;
        target.flowLayout = null;
        target.hollowTextView = null;
    }
}
